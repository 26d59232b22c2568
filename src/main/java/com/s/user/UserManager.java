/*
 * Keeps the process-wide login session: the current User in memory, mirrored to a serialized cache
 * file, plus an OkHttp client for the account server. init must run first because it fixes the
 * paths, creates the directories, builds the client and reloads the cached user. The login,
 * profile and score calls send form posts, or a GET for queryUserInfo, and parse the JSON reply
 * with Gson. Methods that change the user write it back through cacheUser, so memory and file stay
 * in step. logout clears both and then notifies the registered listeners.
 */
package com.s.user;

import static com.s.user.UserConstants.*;

import android.content.Context;
import android.text.TextUtils;

import cloud.upload.core.api.UploadCallback;
import cloud.upload.core.api.UploadManager;

import com.google.gson.Gson;
import com.sm.chinease.poetry.base.FileUtil;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.network2.MessageResult;
import com.sm.chinease.poetry.base.network2.Network;
import com.sm.chinease.poetry.base.task.TaskManager;
import com.sm.chinease.poetry.base.util.Base64Util;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public final class UserManager {
    public final static String TAG = "UserManager";

    /**
     * Sent as the TYPE value by updateUserForeverVip.
     */
    public static final String KEY_FOREVER_VIP = "ut_forever_token";

    /**
     * Eager singleton; all callers share the same state through public fields.
     */
    public static UserManager sInstance = new UserManager();
    /**
     * Null before init, after logout, or when no valid cache exists; cacheUser replaces it.
     */
    public User mCurrentUser;
    /**
     * Created in init. queryUserInfo, login, register and changeUserAvatar dereference it, so
     * calling them before init throws.
     */
    public OkHttpClient mClient;
    /**
     * Notified in registration order; registerLogoutListener keeps out entries that are equal.
     */
    public List<IUserLogoutListener> mLogoutListeners = new ArrayList<>();

    public static UserManager getInstance(){
        return sInstance;
    }

    public void init(Context context){
        // Must come first, because POETRY_DIC and USER_OUT_PATH only hold real paths after
        // initPath.
        UserConstants.initPath(context);
        File poetryDir = new File(UserConstants.POETRY_DIC);
        if(!poetryDir.exists()){
            poetryDir.mkdirs();
        }

        File userDir = new File(UserConstants.USER_OUT_PATH);
        if(!userDir.exists()){
            userDir.mkdirs();
        }

        mClient = new OkHttpClient();

        // On a first run the cache file is missing, so FileInputStream throws. That exception is
        // caught here and mCurrentUser stays null.
        try {
            mCurrentUser = recoverUser();
            LogImpl.d(TAG,"recover user : " + mCurrentUser);
        } catch (Exception e) {
            e.printStackTrace();
            LogImpl.d(TAG,"recover user err : " + e.getMessage());
        }
    }

    /**
     * True only for the fixed username sksystem; false when nobody is logged in.
     */
    public boolean isSystemUser(){
        if(mCurrentUser == null){
            return false;
        }else{
            return TextUtils.equals(mCurrentUser.username,"sksystem");
        }
    }

    /**
     * Reads a single object from the cache file. It returns the object only if it is a User with a
     * non-empty uid, and null otherwise. A missing or corrupt file throws to init.
     */
    private User recoverUser() throws Exception{
        ObjectInputStream inputStream = new ObjectInputStream(new FileInputStream(UserConstants.USER_OUT_ABS_PATH));
        Object obj = inputStream.readObject();

        if(obj == null){
            inputStream.close();
            return null;
        }

        if(obj instanceof User){
            inputStream.close();
            User user = (User) obj;
            // A cached user without a uid cannot log in, so the file is removed and the next start
            // does not read it again.
            if(TextUtils.isEmpty(user.uid)){
                deleteCache();
                return null;
            }else{
                return user;
            }
        }
        inputStream.close();
        return null;
    }

    /**
     * Null is ignored. mCurrentUser is set before the write, so if the write throws the memory
     * copy is already replaced. The file is overwritten each time.
     */
    public void cacheUser(User user) throws  Exception {
        if(user == null){
            return;
        }

        mCurrentUser = user;

        ObjectOutputStream outputStream = new ObjectOutputStream(new FileOutputStream(UserConstants.USER_OUT_ABS_PATH));
        outputStream.writeObject(user);
        outputStream.close();
    }

    public User currentUser(){
        return mCurrentUser;
    }

    /**
     * contains uses equals, so registering the same listener twice adds it once.
     */
    public void registerLogoutListener(IUserLogoutListener listener){
        if(!mLogoutListeners.contains(listener)){
            mLogoutListeners.add(listener);
        }
    }

    public boolean isLogin(){
        return mCurrentUser != null && mCurrentUser.isValidUser();
    }

    /**
     * Can throw NumberFormatException through User.isVip when vip is not numeric.
     */
    public boolean isVip(){
        return mCurrentUser != null && mCurrentUser.isVip();
    }

    /**
     * Blocking GET to QUERY_UID followed by a slash and the uid. It returns the parsed reply on a
     * 2xx response, and null on other statuses or exceptions; nothing is cached.
     */
    public UserResult queryUserInfo(String uid){
        String requestUrl = UserConstants.QUERY_UID + "/" + uid;
        Request request = new Request.Builder().url(requestUrl).build();
        try {
            Response response = mClient.newCall(request).execute();
            if(response.isSuccessful()){
                // string() reads the body and closes it, so this path needs no close call.
                String respStr = response.body().string();
                UserResult result = new Gson().fromJson(respStr,UserResult.class);
                return result;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking form post of username and password. It returns null on a non-2xx status or on any
     * exception.
     */
    public UserResult login(String username,String pwd){
        String loginUrl = UserConstants.LOGIN;
        FormBody body = new FormBody.Builder().add(UserConstants.USER_NAME, username).add(UserConstants.PASSWORD, pwd).build();
        Request request = new Request.Builder().url(loginUrl).post(body).build();
        try {
            Response response = mClient.newCall(request).execute();
            if(response.isSuccessful()){
                String respStr = response.body().string();
                UserResult result = new Gson().fromJson(respStr,UserResult.class);
                // Caches result.user whatever result.code is; a reply without data leaves the
                // current user as it was. An empty body makes Gson return null, and this
                // dereference then throws into the catch, which returns null.
                cacheUser(result.user);
                return result;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            LogImpl.e(TAG,"login failed : " + e.getMessage());
        }
        return null;
    }

    /**
     * Nickname and avatar are sent only when non-empty. The new user is not cached, so the caller
     * has to log in afterwards.
     */
    public UserResult register(String username,String pwd,String nick,String avatar){
        String registerUrl = UserConstants.REGISTER;
        FormBody.Builder form = new FormBody.Builder().add(UserConstants.USER_NAME, username).add(UserConstants.PASSWORD, pwd);
        if(!TextUtils.isEmpty(nick)){
            form.add(UserConstants.NICKNAME, nick);
        }

        if(!TextUtils.isEmpty(avatar)){
            form.add(UserConstants.AVATAR, avatar);
        }

        // the fields go in the form body, so the url carries no password to the log
        LogImpl.d(TAG,"the register url : " + registerUrl);

        FormBody body = form.build();
        Request request = new Request.Builder().url(registerUrl).post(body).build();

        try {
            Response response = mClient.newCall(request).execute();
            if(response.isSuccessful()){
                String respStr = response.body().string();
                UserResult result = new Gson().fromJson(respStr,UserResult.class);
                return result;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Compresses the image with Luban and copies the first output to a file named after the uid,
     * then posts it as multipart to CHANGE_AVATAR with uid in the query string. If the reply
     * carries user data, the cached avatar is updated. It returns null when compression gives no
     * file, throws, or the upload fails.
     */
    public UserResult changeUserAvatar(Context context,String uid,String filePath){
        String changeAvatarUrl = UserConstants.CHANGE_AVATAR+"?"+UserConstants.UID+"="+ uid;

        try {
            LogImpl.d(TAG,"upload file : " + filePath);
            List<File> files = Luban.with(context).load(filePath).get();
            if(files == null || files.size() <= 0){
                return null;
            }

            File inFile = files.get(0);
            // Keeps the directory from FileUtil.getPrefix and the suffix, but renames the file to
            // the uid. For example, uid 42 and suffix jpg give that prefix followed by /42.jpg.
            String newName = FileUtil.getPrefix(inFile.toString())+"/"+uid+"."+FileUtil.getSuffix(inFile.toString());
            LogImpl.d(TAG,"new file : " + newName);
            File newFile = new File(newName);
            FileUtil.copyFileByChannel(inFile,newFile);
            filePath = newName;
        } catch (IOException e) {
            e.printStackTrace();
            LogImpl.e(TAG,"e : "+e.getMessage());
            return null;
        }

        File avatarFile = new File(filePath);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(UserConstants.FILE, avatarFile.getName(), RequestBody.create(null, avatarFile))
                .build();

        Request request = new Request.Builder().post(requestBody).url(changeAvatarUrl).build();
        try {
            Response response = mClient.newCall(request).execute();
            if(response.isSuccessful()){
                String respStr = response.body().string();
                LogImpl.d(TAG,"resp : " + respStr);

                UserResult result = new Gson().fromJson(respStr,UserResult.class);
                if(result != null){
                    if(result.user != null){
                        updateUserAvatar(result.user.avatar);
                    }
                }

                return result;
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The uid-named copy is removed whether the upload succeeds, fails or throws.
            avatarFile.delete();
        }

        return null;
    }

    /**
     * Asynchronous version of changeUserAvatar. After the same compression and uid-named copy, it
     * uploads through UploadManager and then posts the returned URL to kChangeAvatarV2. If
     * compression yields nothing or throws, it returns without ever calling callback.
     */
    public void changeUserAvatarV2(Context context,String uid,String filePath,IUpdateCallback callback){
        try {
            LogImpl.d(TAG,"upload file : " + filePath);
            List<File> files = Luban.with(context).load(filePath).get();
            if(files == null || files.size() <= 0){
                return;
            }

            File inFile = files.get(0);
            String newName = FileUtil.getPrefix(inFile.toString())+"/"+uid+"."+FileUtil.getSuffix(inFile.toString());
            LogImpl.d(TAG,"new file : " + newName);
            File newFile = new File(newName);
            FileUtil.copyFileByChannel(inFile,newFile);
            filePath = newName;
        } catch (IOException e) {
            e.printStackTrace();
            LogImpl.e(TAG,"e : "+e.getMessage());
            return;
        }

        String suffix = FileUtil.getSuffix(filePath);
        long timestamp = System.currentTimeMillis();
        // Adding the timestamp gives each upload its own remote name, for example 42_1000.png for
        // uid 42 at millisecond 1000.
        String remoteName = uid + "_" + timestamp + "."+suffix;

        UploadManager.getInstance().upload(filePath, remoteName, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // The network post runs in the task given to TaskManager.postLight rather than
                // inside the upload callback itself.
                TaskManager.getInstance().postLight(()->{
                    UserResult result = new UserResult();
                    Map<String, String> params = new HashMap<>();
                    params.put(UID,uid);
                    params.put(AVATAR,url);
                    String respStr = Network.post2(UserConstants.kChangeAvatarV2,params);
                    // An empty reply keeps the new UserResult, whose code 0 makes ok() false, but
                    // the callback still gets it.
                    if(!TextUtils.isEmpty(respStr)){
                        result = new Gson().fromJson(respStr,UserResult.class);
                        if(result != null){
                            if(result.user != null){
                                updateUserAvatar(result.user.avatar);
                            }
                        }
                    }

                    callback.onUpdateCallback(result);
                });
            }

            @Override
            public void onUploading(String path, float percent) {
                LogImpl.d(TAG,"upload percent : " +percent);
            }

            @Override
            public void onFailed(String reason) {
                // Failure is reported as an empty UserResult, so callers check ok() rather than
                // null.
                callback.onUpdateCallback(new UserResult());
            }
        });
    }

    /**
     * Needs a logged-in user; with no current user, the user.uid lookup throws
     * NullPointerException. It returns true only when the reply parses and ok() holds. The local
     * forever field and the cache are left unchanged.
     */
    public boolean updateUserForeverVip(String value){
        User user = UserManager.getInstance().currentUser();

        Map<String, String> params = new HashMap<>();
        params.put(UID,user.uid);
        params.put(TYPE,KEY_FOREVER_VIP);
        params.put(VAL,value);
        String respStr = Network.post2(UPDATE,params);
        if(TextUtils.isEmpty(respStr)){
            return false;
        }

        try{
            MessageResult result = new Gson().fromJson(respStr,MessageResult.class);
            // Parse errors, and a null result from Gson, are swallowed and lead to the false
            // below.
            return result.ok();
        }catch (Exception e){}

        return false;
    }

    /**
     * expireTime goes in as decimal milliseconds, the same form User.isVip parses from vip. Only
     * the server is updated.
     */
    public boolean updateUserVip(long expireTime){
        User user = UserManager.getInstance().currentUser();

        Map<String, String> params = new HashMap<>();
        params.put(UID,user.uid);
        params.put(TYPE,"ut_vip");
        params.put(VAL,String.valueOf(expireTime));
        String respStr = Network.post2(UPDATE,params);
        if(TextUtils.isEmpty(respStr)){
            return false;
        }

        try{
            MessageResult result = new Gson().fromJson(respStr,MessageResult.class);
            return result.ok();
        }catch (Exception e){}

        return false;
    }

    /**
     * Sends the score as a plain number under type ut_score, without changing the local user.
     */
    public boolean updateUserScore(int score){
        User user = UserManager.getInstance().currentUser();

        Map<String, String> params = new HashMap<>();
        params.put(UID,user.uid);
        params.put(TYPE,"ut_score");
        params.put(VAL,String.valueOf(score));
        String respStr = Network.post2(UPDATE,params);
        if(TextUtils.isEmpty(respStr)){
            return false;
        }

        try{
            MessageResult result = new Gson().fromJson(respStr,MessageResult.class);
            LogImpl.d(TAG,"result " + respStr);
            return result.ok();
        }catch (Exception e){}

        return false;
    }

    /**
     * Returns a default UserResult with code 0 when the reply is empty. A malformed reply throws
     * out of Gson, since nothing here catches it.
     */
    public UserResult checkUserInfo(String username,String password){
        UserResult result = new UserResult();
        Map<String, String> params = new HashMap<>();
        params.put(USER_NAME,username);
        params.put(PASSWORD,password);

        String respStr = Network.postForm2(UserConstants.kCheckUserInfo,params);
        LogImpl.d(TAG,"check info result : " + respStr);
        if(!TextUtils.isEmpty(respStr)){
            result = new Gson().fromJson(respStr,UserResult.class);
        }
        return result;
    }

    /**
     * Same pattern, parsed into OperatorResult; an empty reply yields code 0, which is not ok().
     */
    public OperatorResult consumeScore(String uid, int score){
        OperatorResult result = new OperatorResult();
        Map<String, String> params = new HashMap<>();
        params.put(UID,uid);
        params.put(SCORE,String.valueOf(score));

        String respStr = Network.post2(UserConstants.kConsumeScore,params);
        if(!TextUtils.isEmpty(respStr)){
            result = new Gson().fromJson(respStr,OperatorResult.class);
        }
        return result;
    }

    /**
     * Needs a logged-in user. The nickname is changed in memory and on disk only after the server
     * reports ok. If the cache write throws, control lands in the catch and the method returns
     * false.
     */
    public boolean changeNickName(String nick){
        User user = UserManager.getInstance().currentUser();

        Map<String, String> params = new HashMap<>();
        params.put(UID,user.uid);
        params.put(TYPE,"ut_nick");
        params.put(VAL,nick);
        String respStr = Network.post2(UPDATE,params);
        if(TextUtils.isEmpty(respStr)){
            return false;
        }

        try{
            MessageResult result = new Gson().fromJson(respStr,MessageResult.class);
            if(result.ok()){
                mCurrentUser.nickname = nick;
                cacheUser(mCurrentUser);
            }
            return result.ok();
        }catch (Exception e){}

        return false;
    }

    /**
     * Same flow as changeNickName, applied to signature under type ut_sig.
     */
    public boolean changeSignature(String sig){
        User user = UserManager.getInstance().currentUser();

        Map<String, String> params = new HashMap<>();
        params.put(UID,user.uid);
        params.put(TYPE,"ut_sig");
        params.put(VAL,sig);
        String respStr = Network.post2(UPDATE,params);
        if(TextUtils.isEmpty(respStr)){
            return false;
        }

        try{
            MessageResult result = new Gson().fromJson(respStr,MessageResult.class);
            if(result.ok()){
                mCurrentUser.signature = sig;
                cacheUser(mCurrentUser);
            }
            return result.ok();
        }catch (Exception e){}

        return false;
    }

    /**
     * Posts only the uid; local VIP fields and the cache are left as they are.
     */
    public boolean cancelUserVipJustForTest(){
        User user = UserManager.getInstance().currentUser();

        Map<String, String> params = new HashMap<>();
        params.put(UID,user.uid);

        String respStr = Network.post2(CANCEL_USER_VIP,params);
        if(TextUtils.isEmpty(respStr)){
            return false;
        }

        try{
            MessageResult result = new Gson().fromJson(respStr,MessageResult.class);
            return result.ok();
        }catch (Exception e){}

        return false;
    }

    /**
     * A QQ nickname only fills an empty nickname, while qqAvatar is always replaced. Cache write
     * errors are printed and do not reach the caller.
     */
    public void updateQQUserInfo(String qqNick,String qqAvatar){
        if(mCurrentUser == null){
            return;
        }

        if(TextUtils.isEmpty(mCurrentUser.nickname)){
            mCurrentUser.nickname = qqNick;
        }

        mCurrentUser.qqAvatar = qqAvatar;

        try {
            cacheUser(mCurrentUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a stored avatar into a loadable address. Text starting with avatars is a
     * server-relative path and gets the BASE_URL host plus a slash in front, so avatars/42.jpg
     * becomes that host followed by /avatars/42.jpg. Text starting with http is returned
     * unchanged, and anything else goes to Base64Util.decode.
     */
    public static String getRealAvatar(String avatar){
        if(TextUtils.isEmpty(avatar)){
            return "";
        }

        if(avatar.startsWith("avatars")){
            return "https://accounts.example:3344/" + avatar;
        }else if(avatar.startsWith("http")){
            return avatar;
        }else{
            return Base64Util.decode(avatar);
        }
    }

    /**
     * The server avatar wins over qqAvatar; an empty string means there is none.
     */
    public static String getAvatarUrl(User user){
        if(user == null){
            return "";
        }

        if(!TextUtils.isEmpty(user.avatar)){
            return getRealAvatar(user.avatar);
        }else if(!TextUtils.isEmpty(user.qqAvatar)){
            return user.qqAvatar;
        }else{
            return "";
        }
    }

    /**
     * Memory is updated even when the cache write fails; the error is only printed.
     */
    public void updateUserAvatar(String url){
        if(mCurrentUser == null){
            return;
        }

        mCurrentUser.avatar = url;
        try {
            cacheUser(mCurrentUser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when logged out, so listeners hear once per session. The user is cleared before
     * notifying, so listeners already see isLogin false.
     */
    public void logout(){
        if(mCurrentUser == null){
            return;
        }

        mCurrentUser = null;
        deleteCache();
        notifyLogout();
    }

    /**
     * The result of delete is ignored, and a missing file is not an error.
     */
    private void deleteCache() {
        File file=new File(UserConstants.USER_OUT_ABS_PATH);
        file.delete();
    }

    /**
     * Listeners run synchronously on the thread that called logout.
     */
    private void notifyLogout(){
        for(IUserLogoutListener listener : mLogoutListeners){
            listener.onUserLogout();
        }
    }
}
