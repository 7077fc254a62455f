/*
 * Wraps an in-memory java.net cookie store and copies every add, remove and clear into a private
 * SharedPreferences file, so cookies survive a restart. Lookups only ever go to memory. The
 * preferences are read once, in the constructor, to refill that memory. Each cookie is stored as
 * Base64 of a serialized SerializableHttpCookie, under a key made from the host, name, domain and
 * path.
 */
package com.evnono.publicresourcetrading.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Cookie store that keeps every cookie in SharedPreferences too, so the session outlives the
 * process. Matching is left to the platform's in-memory store.
 */
public class PersistentCookieStore implements CookieStore {
    /**
     * Comes from a new CookieManager, so this object alone holds the live cookies.
     */
    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
        // Keys are host|name|domain|path; the host rebuilds the URI the cookie came from.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Entries that cannot be read decode to null. They are skipped but left in the
            // preferences.
            HttpCookie cookie = decode((String) entry.getValue());
            if (cookie != null) {
                // Only the host is carried into the rebuilt URI, always with an http scheme; any
                // port or path from the original URI is not kept.
                store.add(URI.create("http://" + entry.getKey().split("\\|")[0]), cookie);
            }
        }
    }

    private static String key(URI uri, HttpCookie cookie) {
        // The same cookie added under two hosts gets two entries. Re-adding a cookie with the same
        // four parts overwrites its entry. A null host becomes the text "null".
        return uri.getHost() + "|" + cookie.getName() + "|" + cookie.getDomain() + "|" + cookie.getPath();
    }

    private static HttpCookie decode(String value) {
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            return ((SerializableHttpCookie) in.readObject()).getmCookie();
        } catch (Exception e) {
            // Any failure, whether bad Base64, a broken stream or a wrong class, yields null, and
            // the caller skips the entry.
            return null;
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        // Memory is updated first, so the cookie works for this session even if saving it fails
        // below.
        store.add(uri, cookie);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(new SerializableHttpCookie(cookie));
            out.close();
            // apply() writes in the background, so the saved copy can lag the in-memory store for
            // a moment.
            prefs.edit().putString(key(uri, cookie), Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        // The stored entry is removed even if memory held no such cookie. The return value
        // reflects memory only.
        prefs.edit().remove(key(uri, cookie)).apply();
        return store.remove(uri, cookie);
    }

    /**
     * Empties memory and preferences; true when the store held any cookie.
     */
    @Override
    public boolean removeAll() {
        prefs.edit().clear().apply();
        return store.removeAll();
    }
}
