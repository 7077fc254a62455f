/*
 * Makes an HttpCookie storable with Java serialization by writing its fields by hand. The wrapped
 * cookie is transient, so writeObject streams its name, value and attributes in a fixed order and
 * readObject reads them back in the same order into a new HttpCookie. getmCookie returns that
 * rebuilt cookie after deserialization and the wrapped one otherwise.
 */
package com.evnono.publicresourcetrading.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

/**
 * 编写一个外部类用来实现把session存储起来
 */
public class SerializableHttpCookie implements Serializable {
    /**
     * Transient and final: after deserialization this field holds null, since no constructor runs,
     * so callers must go through getmCookie.
     */
    private transient final HttpCookie cookie;
    private transient HttpCookie deserializedCookie;

    public SerializableHttpCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        deserializedCookie = new HttpCookie(name, value);
        deserializedCookie.setComment((String) in.readObject());
        deserializedCookie.setCommentURL((String) in.readObject());
        deserializedCookie.setDomain((String) in.readObject());
        deserializedCookie.setMaxAge(in.readLong());
        deserializedCookie.setPath((String) in.readObject());
        deserializedCookie.setPortlist((String) in.readObject());
        deserializedCookie.setVersion(in.readInt());
        deserializedCookie.setSecure(in.readBoolean());
        deserializedCookie.setDiscard(in.readBoolean());
    }

    /**
     * Each write here pairs with a read in readObject at the same position; adding or reordering a
     * field means changing both.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getCommentURL());
        out.writeObject(cookie.getDomain());
        out.writeLong(cookie.getMaxAge()); //will not serialize expiry date, so we serialize maxAge
        out.writeObject(cookie.getPath());
        out.writeObject(cookie.getPortlist());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
        out.writeBoolean(cookie.getDiscard());
    }

    public HttpCookie getmCookie() {
        HttpCookie mCookie = cookie;
        if (deserializedCookie != null) {
            mCookie = deserializedCookie;
        }
        return mCookie;
    }
}
