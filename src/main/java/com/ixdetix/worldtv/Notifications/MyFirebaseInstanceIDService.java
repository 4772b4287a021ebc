/*
 * Reacts to a refreshed push token: onTokenRefresh reads the new token and hands it to
 * sendRegistration, which logs out any online User and starts a background getData task with the
 * token. When that task finishes, onPostExecute stores its result in user_id and calls syncData,
 * which logs the User in with the token and that id.
 */
package com.ixdetix.worldtv.Notifications;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixdetix.worldtv.Libs.User;
import com.ixdetix.worldtv.Libs.f;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    User user;
    f f = new f();
    /**
     * fb_token and user_id are shared between sendRegistration, the task callback and syncData;
     * syncData reads both and uses user, so it relies on sendRegistration having set fb_token and
     * user first.
     */
    String user_id="";
    String fb_token ="";

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Log the token
        Log.d(TAG, "Token: " + refreshedToken);

        sendRegistration(refreshedToken);

    }

    private void sendRegistration(String token) {
        fb_token=token;
        user = new User(getApplicationContext());
        if (user.isOnline()){
            //eğer online bir kullanıcı varsa id yi yeniler yani önce logout yapar sonra apiden tekrar map e çeker
            user.logout();
        }
        new getData(getApplicationContext(),fb_token).execute();
    }

    public void syncData() {
        user.login(fb_token, user_id);

    }

    private class getData extends AsyncTask<String, String, String> {

        private Context ctx;
        private String token;

        public getData(Context ctx,String token) {
            this.ctx = ctx;
            this.token = token;
        }

        @Override
        protected String doInBackground(String... params) {
            // AsyncTask runs this off the main thread, and its return value is passed to
            // onPostExecute on the main thread.
            return new f().getId(ctx,token);
        }

        @Override
        protected void onPostExecute(String result) {

            user_id=result;
            syncData();
        }
    }

}
