/*
 * Shows the current PublicResourceUser's username, user type, type number and person name in four
 * text views. They are filled once in initViews, and initData does nothing. When there is no
 * current user, the views keep the text the layout gives them.
 */
package com.evnono.publicresourcetrading.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.evnono.publicresourcetrading.R;
import com.evnono.publicresourcetrading.base.activity.NewBaseActivity;
import com.evnono.publicresourcetrading.model.PublicResourceUser;

/**
 * 描述：个人信息
 */

public class UserInfoActivity extends NewBaseActivity {
   @Bind(R.id.tv_username)
   TextView mUserName;
   @Bind(R.id.tv_user_type)
   TextView mUserType;
   @Bind(R.id.tv_certificate_num)
   TextView mCertificateNum;
   @Bind(R.id.tv_person_name)
   TextView mPersonName;

   public static Intent createIntent(Context context) {
      return new Intent(context, UserInfoActivity.class);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_user_info;
   }

   @Override
   protected void initData() {

   }

   @Override
   protected void initViews(Bundle savedInstanceState) {
      if (PublicResourceUser.getCurrentUser()!=null){
      PublicResourceUser currentUser = PublicResourceUser.getCurrentUser();
      mUserName.setText(currentUser.username);
      mUserType.setText(currentUser.userType);
      // The user's userTypeNo is shown in the certificate number view.
      mCertificateNum.setText(currentUser.userTypeNo);
      mPersonName.setText(currentUser.personName);}
   }
}
