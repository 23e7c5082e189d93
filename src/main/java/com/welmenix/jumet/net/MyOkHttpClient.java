/*
 * Sends each server request of the app as an asynchronous HTTP POST and hands the reply back
 * through an Android Handler. Each interface method packs its arguments into a URL-encoded form,
 * or a multipart body in the two methods that carry a file, often adding a userId taken from
 * MethodTools.getId. It then calls postOkHttp, the single point that enqueues the call on one
 * OkHttpClient shared by all instances. postOkHttp sorts the reply three ways: a network failure
 * or a body that does not start with a brace gives message what=2 with an error text; the return
 * codes 0066 and 0088 open MainActivity instead of replying; anything else gives what=1 with the
 * raw JSON string. The Context passed to the constructor must still be set when the reply arrives,
 * because both callbacks check it before delivering anything.
 */
package com.welmenix.jumet.net;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.welmenix.jumet.ui.activity.MainActivity;
import com.welmenix.jumet.ui.bean.Bean;
import com.welmenix.jumet.util.MethodTools;
import com.welmenix.jumet.util.SP;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * OkHttp执行方式
 */
public class MyOkHttpClient implements MyOkHttpWay {
    private final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * One static client serves every instance, so its connection pool and dispatcher are shared
     * across screens. Each request gets its own Call from newCall, and nothing in this class
     * changes client settings such as timeouts.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Used to read the user id for most forms, to write the ISAGAIN preference and to start
     * MainActivity. When it is null, postOkHttp drops every result, errors included, without
     * notifying the handler.
     */
    private Context context;

    /**
     * The context is held for the life of this object, so replies that arrive long after the call
     * still use it.
     */
    public MyOkHttpClient(Context context) {
        this.context = context;
    }

    /**
     * 实现post请求
     *
     * @param requestBody 请求体
     * @param url         地址
     * @param handler     处理结果
     */
    public void postOkHttp(RequestBody requestBody, String url, final Handler handler) {
        // Builds a POST for url with the prepared body and enqueues it. The method returns at
        // once, and the result arrives later on an OkHttp background thread, which is why results
        // travel as handler messages rather than return values. A handler reads what=1 with the
        // JSON text in obj, or what=2 with a fixed error text in obj.
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        // enqueue hands the call to the shared dispatcher, so several requests from different
        // screens may be in flight together, and their replies can arrive in any order.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Message.obtain takes a message from Android's shared pool. With a null context
                // this message is built but never sent.
                Message msg = Message.obtain();
                msg.obj = "网络错误";
                // Code 2 is used both for transport failures and for unusable bodies, so a handler
                // can tell the two apart only by the text in obj.
                msg.what = 2;
                // When the context is gone, the failure is swallowed: the handler gets nothing and
                // the stack trace is not printed either, since printStackTrace sits inside the
                // same check.
                if (context != null) {
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }

            // Runs for every HTTP reply that arrived, whatever its status code. The status is
            // never checked, so a 500 reply whose body begins with a brace is parsed exactly like
            // a success.
            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so the body can be read
                // only once and everything below works on this copy. The body is read even when
                // the context is null.
                String result = response.body().string();
                Message msg = Message.obtain();
                if (context != null) {
                    // Only a body whose very first character is an opening brace counts as JSON. A
                    // body with a leading space, or a JSON array starting with a bracket, is
                    // logged under the tag error and reported as what=2 with a fixed bad-data
                    // text.
                    if (!result.startsWith("{")) {
                        Log.i("error", result);
                        msg.obj = "返回数据错误";
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        //是否有错误，比如返回值，登陆失效
                        Gson gson = new Gson();
                        //解析对象
                        Bean bean = gson.fromJson(result, Bean.class);
                        // Both codes are matched with String equals, so only that exact text
                        // counts. Both take the same path: set ISAGAIN to true, open MainActivity
                        // with the boolean extra position=true, and send nothing to the handler,
                        // so the screen that made the call gets no reply at all.
                        if ("0066".equals(bean.getReturnNo())) {
                            // The flag is written before startActivity, so it is already stored
                            // when MainActivity is launched.
                            SP.put(context, "ISAGAIN", true);
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("position", true);
                            context.startActivity(intent);
                        } else if ("0088".equals(bean.getReturnNo())) {
                            SP.put(context, "ISAGAIN", true);
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("position", true);
                            context.startActivity(intent);
                        } else {
                            // obj holds the raw JSON string, not the parsed Bean, so a handler
                            // that needs fields must parse the text again into its own type.
                            msg.obj = result;
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * The form has the single key phone. No userId is added, unlike most calls in this class.
     */
    @Override
    public void verificationCode(String url, String phone, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone", phone)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends phone, pwd, identityType and terminalNo, with the id argument filling terminalNo. No
     * userId is added to this form.
     */
    @Override
    public void login(String url, String phone, String pwd
            , String identity, String id, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone", phone)
                .add("pwd", pwd)
                .add("identityType", identity)
                .add("terminalNo", id)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Keys in order: accountId, then storeId filled from the page argument, then userId from
     * MethodTools.getId. The context must be set here, since getId is called with it while the
     * form is built.
     */
    @Override
    public void customerList(String url, String accountId, String page, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("storeId", page)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }


    /**
     * Uses a multipart form-data body because it carries a file: seven text parts (accountId,
     * storeId from page, phone, realname, gender, birthday, content) plus the file at the path
     * photo under part name photo. The text parts are created with a null media type, so they
     * carry no Content-Type header of their own.
     */
    @Override
    public void addcustomer(String url, String accountId, String page, String phone, String name, String sex, String time, String photo, String content, Handler handler) {

        // The file is not opened here. OkHttp reads it from disk only while the body is written
        // during the request, so the path must still point at the file at that time.
        File file = new File(photo);
        final RequestBody fileBody =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The file name announced in the header is fixed whatever the real file is called; for
        // example a file at /sdcard/a.png is still sent as image_crop.jpg with type
        // application/octet-stream.
        RequestBody reponseBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='accountId'"),
                        RequestBody.create(null, accountId))
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='storeId'"),
                        RequestBody.create(null, page))
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='phone'"),
                        RequestBody.create(null, phone))
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='realname'"),
                        RequestBody.create(null, name))
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='gender'"),
                        RequestBody.create(null, sex))
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='birthday'"),
                        RequestBody.create(null, time))
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='content'"),
                        RequestBody.create(null, content))
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='photo';filename='image_crop.jpg'"),
                        fileBody)
                .build();
        postOkHttp(reponseBody, url, handler);
    }

    /**
     * Keys in order: storeId filled from page, identityType, then userId.
     */
    @Override
    public void positionList(String url ,String page, String identity ,Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", page)
                .add("identityType", identity)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The three photo arguments go out as plain form values, not file parts, so no file is read
     * here. No userId is added.
     */
    @Override
    public void approveShop(String url, String accountId, String identityType, String photoLicense, String photoHand, String photoStore, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("identityType", identityType)
                .add("photoLicense", photoLicense)
                .add("photoHand", photoHand)
                .add("photoStore", photoStore)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The new password goes under pwd and the old one under oldpwd. No userId is added.
     */
    @Override
    public void modifyPwd(String url, String phone, String newpwd, String oldpwd, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone", phone)
                .add("pwd", newpwd)
                .add("oldpwd", oldpwd)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The store key is spelled storeid here, while several other calls use storeId. Form keys are
     * case sensitive, so keep the spelling of the method being changed. The id argument is sent as
     * accountId.
     */
    @Override
    public void CommunicateList(String url, String id, String identity, String page, String limits, String storeID, Handler handler) {

        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", id)
                .add("identityType", identity)
                .add("page", page)
                .add("limit", limits)
                .add("storeid", storeID)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same form as CommunicateList minus identityType: accountId from id, page, limit, storeid and
     * userId.
     */
    @Override
    public void CommunicateListPerson(String url, String id, String page, String limits, String storeID, Handler handler) {

        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", id)
                .add("page", page)
                .add("limit", limits)
                .add("storeid", storeID)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Keys accountId from id, userId, then discussId from dis.
     */
    @Override
    public void deleteCommunicate(String url, String id, String dis, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", id)
                .add("userId", MethodTools.getId(context))
                .add("discussId", dis)
                .build();

        postOkHttp(formBody, url, handler);
    }

    /**
     * Uploads the file at photo as the only multipart part, named upload_file, with a fixed file
     * name and type application/octet-stream whatever the real file is.
     */
    @Override
    public void uploadPhoto(String url, String photo, Handler handler) {
        // photo must be non-null: substring and the File constructor below both dereference it.
        Log.i("Sww", photo);
        File file = new File(photo);
        // lastIndexOf returns -1 when there is no dot, so adding 1 gives 0 and dis becomes the
        // whole path; for /x/y.png it gives png. dis is only logged and never sent.
        String dis = photo.substring(photo.lastIndexOf('.') + 1);
        Log.i("Sww", dis);
        final RequestBody fileBody =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody reponseBody = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addPart(Headers.of("Content-Disposition",
                                "form-data; name='upload_file';filename='Tulips.jpg'"),
                        fileBody)
                .build();
        postOkHttp(reponseBody, url, handler);
    }

    /**
     * uri is sent as photo and address as location, alongside accountId, identityType, storeid and
     * userId.
     */
    @Override
    public void publicCommunicate(String url, String id, String name, String uri, String address, String identity, String storeId, Handler handler) {

        // A null or empty name both become an empty content value, so the content key is always in
        // the form.
        String content = TextUtils.isEmpty(name) ? "" : name;
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", id)
                .add("content", content)
                .add("photo", uri)
                .add("location", address)
                .add("identityType", identity)
                .add("storeid", storeId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The SMS code in identify is sent under smscode, and sex under gender.
     */
    @Override
    public void register(String url, String phone, String identify, String pwd, String sex, String nickname, String birthday, Handler handler) {
        // TextUtils.isEmpty treats null and the empty string alike, so in both cases the birthday
        // key is left out of the form entirely.
        if (!TextUtils.isEmpty(birthday)) {
            // The value returned by MethodTools.data replaces birthday before it goes into the
            // form; the raw input is never sent.
            birthday = MethodTools.data(birthday);
            RequestBody formBody = new FormEncodingBuilder()
                    .add("phone", phone)
                    .add("smscode", identify)
                    .add("pwd", pwd)
                    .add("gender", sex)
                    .add("nickname", nickname)
                    .add("birthday", birthday)
                    .build();
            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("phone", phone)
                    .add("smscode", identify)
                    .add("pwd", pwd)
                    .add("gender", sex)
                    .add("nickname", nickname)
                    .build();
            postOkHttp(formBody, url, handler);
        }

    }

    /**
     * 忘记密码
     *
     * @param url      地址
     * @param phone    电话
     * @param identify 验证码
     * @param pwd      密码
     * @param handler  handler
     */
    @Override
    public void forgetPwd(String url, String phone, String identify, String pwd, Handler handler) {

        // The SMS code in identify travels under smscode, the same key register uses. The form
        // carries no userId.
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone", phone)
                .add("smscode", identify)
                .add("pwd", pwd)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * 返回帖子列表
     *
     * @param url         地址
     * @param code        code
     * @param districeid  区域id
     * @param accountIdid id
     * @param limit       每页大小
     * @param page        页码
     * @param handler     handler
     */
    @Override
    public void infoList(String url, String code, String districeid, String accountIdid, String limit, String page, Handler handler) {
        // code is sent as ctype and districeid as district_id, the same snake-case keys
        // maganizeList uses. No userId is added.
        RequestBody formBody = new FormEncodingBuilder()
                .add("ctype", code)
                .add("district_id", districeid)
                .add("accountId", accountIdid)
                .add("limit", limit)
                .add("page", page)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Lists shops for accountId and the role sent as identityType, with paging only when a page is
     * given.
     */
    @Override
    public void shopList(String url, String accountId, String role, String page, String limits, Handler handler) {
        // Only page is tested: when it is null, limits is dropped as well even if set, so the
        // request carries just two keys. An empty page string still takes the paged branch.
        if (page == null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountId", accountId)
                    .add("identityType", role)
                    .build();
            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountId", accountId)
                    .add("identityType", role)
                    .add("page", page)
                    .add("limit", limits)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * Keys storeId filled from accountId, userId, accountId filled from id, then page and limit.
     */
    @Override
    public void assistanList(String url, String accountId, String id, String page, String limit, Handler handler) {

        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", accountId)
                .add("userId", MethodTools.getId(context))
                .add("accountId", id)
                .add("page", page)
                .add("limit", limit)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * identify is sent as pwd. Every other argument is sent in both branches.
     */
    @Override
    public void addAssistan(String url, String page, String phone, String identify, String sex, String nickname, String birthday, String terminalNo, String position, String identityType, String realname, Handler handler) {

        // A null or empty sex leaves the gender key out; any other value adds it, which is the
        // only difference between the two forms.
        if (TextUtils.isEmpty(sex)) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", page)
                    .add("phone", phone)
                    .add("userId", MethodTools.getId(context))
                    .add("pwd", identify)
                    .add("birthday", birthday)
                    .add("terminalNo", terminalNo)
                    .add("position", position)
                    .add("identityType", identityType)
                    .add("realname", realname)
                    .build();


            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", page)
                    .add("phone", phone)
                    .add("pwd", identify)
                    .add("gender", sex)
                    .add("userId", MethodTools.getId(context))
                    .add("birthday", birthday)
                    .add("terminalNo", terminalNo)
                    .add("position", position)
                    .add("identityType", identityType)
                    .add("realname", realname)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * The keys phone and accountId are filled from page and phone in that order, followed by
     * userId.
     */
    @Override
    public void deleteAssistan(String url, String page, String phone, Handler handler) {

        RequestBody formBody = new FormEncodingBuilder()
                .add("phone", page)
                .add("accountId", phone)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Chooses one of four forms from two tests. Eleven keys are always sent (accountId through
     * y_); districtId and photo are each added only when present.
     */
    @Override
    public void addShop(String url, String accountId, String identityType, String title, String phone, String addr,
                        String bedNumber, String area, String shopHours, String intro, String x_, String y_, String districtId,
                        String photo, Handler handler) {

        // Only the exact empty string drops districtId. A null districtId is not equal to the
        // empty string and takes the branch that adds it.
        if (("").equals(districtId)) {
            // With districtId empty and photo null the form has eleven keys; with a photo it has
            // twelve.
            if (photo == null) {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("accountId", accountId)
                        .add("identityType", identityType)
                        .add("title", title)
                        .add("phone", phone)
                        .add("addr", addr)
                        .add("bedNumber", bedNumber)
                        .add("area", area)
                        .add("shopHours", shopHours)
                        .add("intro", intro)
                        .add("x_", x_)
                        .add("y_", y_)
                        .build();
                postOkHttp(formBody, url, handler);
            } else {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("accountId", accountId)
                        .add("identityType", identityType)
                        .add("title", title)
                        .add("phone", phone)
                        .add("addr", addr)
                        .add("bedNumber", bedNumber)
                        .add("area", area)
                        .add("shopHours", shopHours)
                        .add("intro", intro)
                        .add("x_", x_)
                        .add("y_", y_)
                        .add("photo", photo)
                        .build();
                postOkHttp(formBody, url, handler);
            }
        } else {
            // With a district the form has twelve keys without a photo and thirteen with one.
            if (photo == null) {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("accountId", accountId)
                        .add("identityType", identityType)
                        .add("title", title)
                        .add("phone", phone)
                        .add("addr", addr)
                        .add("bedNumber", bedNumber)
                        .add("area", area)
                        .add("shopHours", shopHours)
                        .add("intro", intro)
                        .add("x_", x_)
                        .add("y_", y_)
                        .add("districtId", districtId)
                        .build();
                postOkHttp(formBody, url, handler);
            } else {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("accountId", accountId)
                        .add("identityType", identityType)
                        .add("title", title)
                        .add("phone", phone)
                        .add("addr", addr)
                        .add("bedNumber", bedNumber)
                        .add("area", area)
                        .add("shopHours", shopHours)
                        .add("intro", intro)
                        .add("x_", x_)
                        .add("y_", y_)
                        .add("districtId", districtId)
                        .add("photo", photo)
                        .build();
                postOkHttp(formBody, url, handler);
            }
        }
    }

    /**
     * Same four-way choice as addShop, with storeId added in front, so the four forms carry
     * twelve, thirteen, thirteen or fourteen keys.
     */
    @Override
    public void changeShop(String url, String storeId, String accountId, String identityType, String title,
                           String phone, String addr, String bedNumber, String area, String shopHours, String intro, String x_,
                           String y_, String districtId, String photo, Handler handler) {

        // Again only the exact empty string drops districtId; null is treated as a district value.
        if (("").equals(districtId)) {
            if (photo == null) {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("storeId", storeId)
                        .add("accountId", accountId)
                        .add("identityType", identityType)
                        .add("title", title)
                        .add("phone", phone)
                        .add("addr", addr)
                        .add("bedNumber", bedNumber)
                        .add("area", area)
                        .add("shopHours", shopHours)
                        .add("intro", intro)
                        .add("x_", x_)
                        .add("y_", y_)
                        .build();
                postOkHttp(formBody, url, handler);
            } else {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("storeId", storeId)
                        .add("accountId", accountId)
                        .add("identityType", identityType)
                        .add("title", title)
                        .add("phone", phone)
                        .add("addr", addr)
                        .add("bedNumber", bedNumber)
                        .add("area", area)
                        .add("shopHours", shopHours)
                        .add("intro", intro)
                        .add("x_", x_)
                        .add("y_", y_)
                        .add("photo", photo)
                        .build();
                postOkHttp(formBody, url, handler);
            }
        } else {
            if (photo == null) {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("storeId", storeId)
                        .add("accountId", accountId)
                        .add("identityType", identityType)
                        .add("title", title)
                        .add("phone", phone)
                        .add("addr", addr)
                        .add("bedNumber", bedNumber)
                        .add("area", area)
                        .add("shopHours", shopHours)
                        .add("intro", intro)
                        .add("x_", x_)
                        .add("y_", y_)
                        .add("districtId", districtId)
                        .build();
                postOkHttp(formBody, url, handler);
            } else {
                RequestBody formBody = new FormEncodingBuilder()
                        .add("storeId", storeId)
                        .add("accountId", accountId)
                        .add("identityType", identityType)
                        .add("title", title)
                        .add("phone", phone)
                        .add("addr", addr)
                        .add("bedNumber", bedNumber)
                        .add("area", area)
                        .add("shopHours", shopHours)
                        .add("intro", intro)
                        .add("x_", x_)
                        .add("y_", y_)
                        .add("districtId", districtId)
                        .add("photo", photo)
                        .build();
                postOkHttp(formBody, url, handler);
            }
        }
    }

    /**
     * The accountId argument is sent as storeId, together with userId.
     */
    @Override
    public void ProductList(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends storeId from accountId only; unlike deleteProduct and deleteService no userId is
     * added.
     */
    @Override
    public void deleteShop(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", accountId)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * shopId fills productId and acId fills storeId, followed by userId.
     */
    @Override
    public void deleteProduct(String url, String shopId, String acId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("productId", shopId)
                .add("storeId", acId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same shape as deleteProduct, with shopId filling serviceId instead of productId.
     */
    @Override
    public void deleteService(String url, String shopId, String acId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("serviceId", shopId)
                .add("storeId", acId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * A null photo drops the photo key, giving ten keys instead of eleven; an empty photo string
     * is still sent. The account key is spelled accountid in lower case here.
     */
    @Override
    public void addProduct(String url, String storeId, String descript, String type, String price, String commission, String comment, String photo, String accountid, String primeCost, String stock, Handler handler) {
        if (photo == null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("descript", descript)
                    .add("type", type)
                    .add("price", price)
                    .add("commission", commission)
                    .add("comment", comment)
                    .add("accountid", accountid)
                    .add("primeCost", primeCost)
                    .add("stock", stock)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("descript", descript)
                    .add("type", type)
                    .add("price", price)
                    .add("commission", commission)
                    .add("comment", comment)
                    .add("photo", photo)
                    .add("accountid", accountid)
                    .add("primeCost", primeCost)
                    .add("stock", stock)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * A null photo drops the photo key, giving thirteen keys instead of fourteen. Compared with
     * addProduct the form also carries kind, serviceTimes and deduct.
     */
    @Override
    public void addService(String url, String storeId, String descript, String kind, String type, String price, String commission, String serviceTimes, String comment, String photo, String accountid, String primeCost, String stock, String deduct, Handler handler) {
        if (photo == null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("descript", descript)
                    .add("kind", kind)
                    .add("type", type)
                    .add("price", price)
                    .add("commission", commission)
                    .add("serviceTimes", serviceTimes)
                    .add("comment", comment)
                    .add("accountid", accountid)
                    .add("primeCost", primeCost)
                    .add("stock", stock)
                    .add("deduct", deduct)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("descript", descript)
                    .add("kind", kind)
                    .add("type", type)
                    .add("price", price)
                    .add("commission", commission)
                    .add("serviceTimes", serviceTimes)
                    .add("photo", photo)
                    .add("comment", comment)
                    .add("accountid", accountid)
                    .add("primeCost", primeCost)
                    .add("stock", stock)
                    .add("deduct", deduct)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * The accountId argument is sent as storeId, with userId.
     */
    @Override
    public void getShopDetail(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends storeId, clerkId, the new position and userId.
     */
    @Override
    public void changePosition(String url, String storeId, String clerkId, String position, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", storeId)
                .add("clerkId", clerkId)
                .add("position",position)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * One of three guest-list calls, and the one keyed by accountId; the store variant keys by
     * storeId and the clerk variant sends clerkId as accountId.
     */
    @Override
    public void getGuestListBoss(String url, String accountId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("page",page)
                .add("limit",limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The search key is sent as kw beside storeId, page, limit and userId.
     */
    @Override
    public void getGuestListStore(String url, String storeId, String page, String limit, String key, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", storeId)
                .add("page", page)
                .add("limit", limit)
                .add("kw", key)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * clerkId is sent under accountId, so the server receives the same key shape as
     * getGuestListBoss with a different value.
     */
    @Override
    public void getGuestListClerk(String url, String clerkId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", clerkId)
                .add("page", page)
                .add("limit", limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * consumerid is sent under the key phone, storeid keeps its lower-case key, and userId
     * follows.
     */
    @Override
    public void getGuestDetail(String url, String consumerid, String storeid, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone", consumerid)
                .add("storeid", storeid)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Ten keys are sent in both branches; photo is added only when it is not the empty string.
     */
    @Override
    public void addGuest(String url, String accountId, String storeId, String phone, String realname, String gender, String birthday, String photo, String comment, String card, String beautician, Handler handler) {
        // Unlike the photo checks on products and services, this tests for the empty string, not
        // null: an empty photo drops the key while a null photo takes the branch that adds it.
        if ("".equals(photo)) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountId", accountId)
                    .add("storeId", storeId)
                    .add("phone", phone)
                    .add("realname",realname)
                    .add("gender",gender)
                    .add("birthday",birthday)
                           .add("comment",comment)
                    .add("card",card)
                    .add("userId", MethodTools.getId(context))
                    .add("beautician",beautician)
                    .build();
            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountId", accountId)
                    .add("storeId", storeId)
                    .add("phone", phone)
                    .add("realname", realname)
                    .add("gender", gender)
                    .add("birthday", birthday)
                    .add("photo",photo)
                    .add("comment",comment)
                    .add("card",card)
                    .add("userId", MethodTools.getId(context))
                   .add("beautician",beautician)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * A null photo drops the photo key, giving thirteen keys instead of fourteen. serviceId
     * identifies the service being edited.
     */
    @Override
    public void editService(String url, String serviceId, String storeId, String descript, String kind, String type, String price, String commission, String serviceTimes, String comment, String photo, String primeCost, String stock, String deduct, Handler handler) {
        if (photo == null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("serviceId", serviceId)
                    .add("storeId", storeId)
                    .add("descript", descript)
                    .add("kind", kind)
                    .add("type",type)
                    .add("price",price)
                    .add("commission",commission)
                    .add("serviceTimes",serviceTimes)
                    .add("comment",comment)
                    .add("userId", MethodTools.getId(context))
                    .add("primeCost",primeCost)
                    .add("stock",stock)
                    .add("deduct",deduct)
                    .build();
            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("serviceId", serviceId)
                    .add("storeId", storeId)
                    .add("descript", descript)
                    .add("kind", kind)
                    .add("type", type)
                    .add("price", price)
                    .add("commission", commission)
                    .add("serviceTimes", serviceTimes)
                    .add("photo", photo)
                    .add("comment", comment)
                    .add("primeCost", primeCost)
                    .add("userId", MethodTools.getId(context))
                    .add("stock", stock)
                    .add("deduct", deduct)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * A null photo drops the photo key, giving ten keys instead of eleven. productId identifies
     * the product being edited.
     */
    @Override
    public void editProduct(String url, String productId, String storeId, String descript, String type, String price, String commission, String comment, String photo, String primeCost, String stock, Handler handler) {
        if (photo == null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("productId", productId)
                    .add("storeId", storeId)
                    .add("descript", descript)
                    .add("type", type)
                    .add("price",price)
                    .add("commission",commission)
                    .add("comment",comment)
                    .add("primeCost",primeCost)
                    .add("stock",stock)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("productId", productId)
                    .add("storeId", storeId)
                    .add("descript", descript)
                    .add("type", type)
                    .add("price", price)
                    .add("commission", commission)
                    .add("comment", comment)
                    .add("photo",photo)
                    .add("userId", MethodTools.getId(context))
                    .add("primeCost", primeCost)
                    .add("stock", stock)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * clerkId is sent under consumerid, with userId.
     */
    @Override
    public void deleteGuest(String url, String clerkId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("consumerid", clerkId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same form as addGuest with consumerid added in front to pick the guest being changed.
     */
    @Override
    public void changeGuest(String url, String consumerid, String accountId, String storeId, String phone, String realname, String gender, String birthday, String photo, String comment, String card, String beautician, Handler handler) {
        // As in addGuest, only the empty string drops photo; null is treated as a photo value.
        if ("".equals(photo)) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("consumerid", consumerid)
                    .add("accountId", accountId)
                    .add("storeId", storeId)
                    .add("phone", phone)
                    .add("realname",realname)
                    .add("gender",gender)
                    .add("birthday",birthday)
                    .add("comment",comment)
                    .add("card",card)
                    .add("userId", MethodTools.getId(context))
                    .add("beautician",beautician)
                    .build();
            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("consumerid", consumerid)
                    .add("accountId", accountId)
                    .add("storeId", storeId)
                    .add("phone", phone)
                    .add("realname", realname)
                    .add("gender", gender)
                    .add("birthday", birthday)
                    .add("photo",photo)
                    .add("comment",comment)
                    .add("card",card)
                    .add("userId", MethodTools.getId(context))
                    .add("beautician",beautician)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * Sends accountId, title, quantity, price, userId, content and storeid.
     */
    @Override
    public void createRedEnvelope(String url, String accontId, String title, String quantity, String price, String content, String storeid, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accontId)
                .add("title",title)
                .add("quantity",quantity)
                .add("price",price)
                .add("userId", MethodTools.getId(context))
                .add("content",content)
                .add("storeid",storeid)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Lists red envelopes by account, narrowed to a store when storeId is given.
     */
    @Override
    public void redEnvelopeList(String url, String storeId, String accontId, String page, String limit, Handler handler) {
        // Only null drops storeId; an empty string is still sent as a storeId value.
        if(storeId==null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountId", accontId)
                    .add("page",page)
                    .add("limit",limit)
                    .add("userId",MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }else{
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("accountId", accontId)
                    .add("page",page)
                    .add("limit",limit)
                    .add("userId",MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * The phone argument is sent under status, and accountId under accountId.
     */
    @Override
    public void LookOrderByBeauty(String url, String accountId, String phone, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("status",phone)
                .add("page",page)
                .add("limit",limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same form as LookOrderByBeauty except that accountId is sent under storeId.
     */
    @Override
    public void LookOrderByStore(String url, String accountId, String phone, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", accountId)
                .add("status",phone)
                .add("page",page)
                .add("limit",limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Fetches user information, optionally for a given phone.
     */
    @Override
    public void userInfo(String url, String phone, Handler handler) {
        // A null phone yields a form with no fields at all; the request is still a POST with an
        // empty body.
        if(phone==null) {
            RequestBody formBody = new FormEncodingBuilder()

                    .build();
            postOkHttp(formBody, url, handler);
        }else{
            RequestBody formBody = new FormEncodingBuilder()
                    .add("phone",phone)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * confirmOrder, refuseOrder, cancelOrder and doneOrder send the same two keys, reserveId and
     * userId, so only the url decides which action the server takes.
     */
    @Override
    public void confirmOrder(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("reserveId",accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same form as confirmOrder; the url passed in selects the refusal.
     */
    @Override
    public void refuseOrder(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("reserveId",accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same form as confirmOrder; the url passed in selects the cancellation.
     */
    @Override
    public void cancelOrder(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("reserveId",accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * photo is always added here, with no null branch, unlike addProduct and addService.
     */
    @Override
    public void addCard(String url, String storeId, String accountid, String descript, String price, String commission, String comment, String photo, String kind, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", storeId)
                .add("accountid",accountid)
                .add("descript",descript)
                .add("price",price)
                .add("commission",commission)
                .add("comment",comment)
                .add("photo",photo)
                .add("kind",kind)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * storeId is sent under id and accountId under accountid, followed by userId.
     */
    @Override
    public void deleteCard(String url, String storeId, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("id", storeId)
                .add("accountid",accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same keys as addCard except that id replaces storeId; photo is always sent.
     */
    @Override
    public void editCard(String url, String id, String accountid, String descript, String price, String commission, String comment, String photo, String kind, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("id", id)
                .add("accountid",accountid)
                .add("descript",descript)
                .add("price",price)
                .add("commission",commission)
                .add("comment",comment)
                .add("userId", MethodTools.getId(context))
                .add("photo",photo)
                .add("kind",kind)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Searches products by kw within a store, optionally filtered by kind.
     */
    @Override
    public void searchProduct(String url, String storeId, String kw, String kind, String page, String limit, Handler handler) {
        // A null or empty kind drops the kind key. Key order differs between the two forms, but
        // the set of keys differs only by kind.
        if(TextUtils.isEmpty(kind)) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("userId", MethodTools.getId(context))
                    .add("page", page)
                    .add("limit", limit)
                    .add("kw", kw)
                    .build();
            postOkHttp(formBody, url, handler);
        }else{
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("userId", MethodTools.getId(context))
                    .add("kw", kw)
                    .add("page", page)
                    .add("limit", limit)
                    .add("kind", kind)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * storeId is sent under accountid and accountId under storeid, with userId between them.
     */
    @Override
    public void cardList(String url, String storeId, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountid", storeId)
                .add("userId", MethodTools.getId(context))
                .add("storeid", accountId)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * storeId is sent under id, with userId.
     */
    @Override
    public void cardDetail(String url, String storeId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("id", storeId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * storeId is sent under accountid, with userId.
     */
    @Override
    public void cardKind(String url, String storeId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountid", storeId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The keys accountid, kw, storeid, page and limit are filled from accountId, kind, page, limit
     * and storeid in that order, then userId is appended.
     */
    @Override
    public void cardSearch(String url, String accountId, String kind, String page, String limit, String storeid, Handler handler) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountid", accountId)
                    .add("kw", kind)
                    .add("storeid", page)
                    .add("page", limit)
                    .add("limit", storeid)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
    }

    /**
     * accountId is sent under storeid, with userId.
     */
    @Override
    public void getEmployeeList(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeid", accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The keys storeid, clerkid, kw, page, userId and limit are filled from accountId, kind, page,
     * limit, the user id and storeid in that order.
     */
    @Override
    public void getSaleList(String url, String accountId, String kind, String page, String limit, String storeid, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeid", accountId)
                .add("clerkid", kind)
                .add("kw", page)
                .add("page", limit)
                .add("userId", MethodTools.getId(context))
                .add("limit", storeid)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * accountId is sent under consumerid, together with page, limit and userId.
     */
    @Override
    public void getConsumeList(String url, String accountId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("consumerid", accountId)
                .add("page", page)
                .add("limit", limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Posts a sale record with twelve keys, from consumer and goodsid through comment, plus
     * userId.
     */
    @Override
    public void insertSale(String url, String consumer, String goodsid, String quantity, String discountPoint, String clerkid, String payType, String payMoney, String category, String kind, String accountid, String comment, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("consumer", consumer)
                .add("goodsid", goodsid)
                .add("quantity", quantity)
                .add("discountPoint", discountPoint)
                .add("clerkid", clerkid)
                .add("payType", payType)
                .add("payMoney", payMoney)
                .add("category", category)
                .add("kind", kind)
                .add("accountid",accountid)
                .add("comment",comment)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * One of two getCardList overloads; this one sends accountId under consumerid, while the other
     * pages through cards by storeid.
     */
    @Override
    public void getCardList(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("consumerid", accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same keys as insertSale except that id replaces consumer, to pick the sale being edited.
     */
    @Override
    public void editSale(String url, String id, String goodsid, String quantity, String discountPoint, String clerkid, String payType, String payMoney, String category, String kind, String accountid, String comment, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("id", id)
                .add("goodsid", goodsid)
                .add("quantity", quantity)
                .add("discountPoint", discountPoint)
                .add("clerkid", clerkid)
                .add("payType", payType)
                .add("payMoney", payMoney)
                .add("category", category)
                .add("kind", kind)
                .add("accountid",accountid)
                .add("comment",comment)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * kind is sent under date, beside accountid and userId.
     */
    @Override
    public void getData(String url, String accountId, String kind, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountid", accountId)
                .add("date", kind)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * kind is sent under date and page under order.
     */
    @Override
    public void getBestSaleData(String url, String accountId, String kind, String page, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountid", accountId)
                .add("date", kind)
                .add("order", page)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends only accountid and userId.
     */
    @Override
    public void getStoreReserveNum(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountid", accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * accountId is sent under storeid and kind under date.
     */
    @Override
    public void getStoreData(String url, String accountId, String kind, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeid", accountId)
                .add("date", kind)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Paged variant of the account data calls: accountid, date from kind, page, limit and userId.
     */
    @Override
    public void getBestSale(String url, String accountId, String kind, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountid", accountId)
                .add("date", kind)
                .add("page",page)
                .add("limit", limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same paged form as getBestSale, keyed by storeid instead of accountid.
     */
    @Override
    public void getBestSaleByStore(String url, String storeid, String date, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeid", storeid)
                .add("date", date)
                .add("page",page)
                .add("limit", limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends seven keys in both branches; nowStoreid is added only when present.
     */
    @Override
    public void getSaleDetailByStore(String url, String accountid, String storeid, String date, String page, String limit, String paytype, String nowStoreid, Handler handler) {
        // A null or empty nowStoreid drops the key, leaving seven keys instead of eight.
        if(!TextUtils.isEmpty(nowStoreid)) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountid", accountid)
                    .add("storeid", storeid)
                    .add("date", date)
                    .add("page", page)
                    .add("limit", limit)
                    .add("payType", paytype)
                    .add("nowStoreid", nowStoreid)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }else{
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountid", accountid)
                    .add("storeid", storeid)
                    .add("date", date)
                    .add("page", page)
                    .add("limit", limit)
                    .add("payType", paytype)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * Second getCardList overload, told apart from the first only by its extra page and limit
     * arguments; it pages by storeid.
     */
    @Override
    public void getCardList(String url, String storeid, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeid", storeid)
                .add("page", page)
                .add("limit", limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends accountId and userId only.
     */
    @Override
    public void remarkRead(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * accountid is sent under the key phone; the other nine arguments keep matching key names.
     */
    @Override
    public void addOrder(String url, String accountid, String storeid, String clerkid, String serviceid, String reservetime, String comment, String consumerNum, String reserveid, String type, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone", accountid)
                .add("storeid", storeid)
                .add("clerkid", clerkid)
                .add("serviceid", serviceid)
                .add("reservetime", reservetime)
                .add("comment", comment)
                .add("consumerNum", consumerNum)
                .add("reserveid",reserveid)
                .add("type",type)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * All eight arguments are sent under their own names, plus userId; none is optional.
     */
    @Override
    public void lookOrder(String url, String from, String accountid, String status, String storeid, String page, String limit, String today, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("from", from)
                .add("accountid", accountid)
                .add("status", status)
                .add("storeid", storeid)
                .add("page", page)
                .add("limit", limit)
                .add("today", today)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends storeId, clerkId, productId, quantity, discount and userId.
     */
    @Override
    public void addProductSale(String url, String storeId, String clerkId, String productId, String quantity, String discount, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", storeId)
                .add("clerkId", clerkId)
                .add("productId", productId)
                .add("quantity", quantity)
                .add("discount", discount)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Records a service sale, optionally with linked products.
     */
    @Override
    public void addServiceSale(String url, String storeId, String clerkId, String serviceId, String phone, String comment, String products, Handler handler) {
        // Only null drops the products key; an empty string is still sent.
        if(products==null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("clerkId", clerkId)
                    .add("serviceId", serviceId)
                    .add("phone", phone)
                    .add("comment", comment)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }else{
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", storeId)
                    .add("clerkId", clerkId)
                    .add("serviceId", serviceId)
                    .add("phone", phone)
                    .add("comment", comment)
                    .add("products", products)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * Sends consumId, times, clerkId and userId.
     */
    @Override
    public void card(String url,String consumId, String times,String clerkId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("consumId", consumId)
                .add("times", times)
                .add("clerkId", clerkId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends storeId, userId and kindId.
     */
    @Override
    public void productListByKind(String url, String storeId, String kindId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", storeId)
                .add("userId",MethodTools.getId(context))
                .add("kindId",kindId)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The keys category, kind, searchType, searchContent, phone, page and limit are filled from
     * ct, cq, phone, page, limit, searchContent and storeid in that order, then userId and
     * identityType are appended.
     */
    @Override
    public void costListByStore(String url, String ct, String cq, String phone, String page, String limit, String searchContent, String storeid, Handler handler) {
        // personaltype returns an int, which the form turns into text by concatenating it with an
        // empty string; for example 2 becomes "2".
        int identityType= MethodTools.personaltype(context);

        RequestBody formBody = new FormEncodingBuilder()
                .add("category", ct)
                .add("kind", cq)
                .add("searchType", phone)
                .add("searchContent", page)
                .add("phone", limit)
                .add("page", searchContent)
                .add("limit", storeid)
                .add("userId", MethodTools.getId(context))
                .add("identityType",identityType+"")
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * All arguments keep their own key names; identityType comes from MethodTools.personaltype, as
     * in costListByStore.
     */
    @Override
    public void costListByMouth(String url, String category, String searchType, String searchContent, String period, String periodData, String page, String limit, Handler handler) {
        int identityType= MethodTools.personaltype(context);

        RequestBody formBody = new FormEncodingBuilder()
                .add("category", category)
                .add("searchType", searchType)
                .add("searchContent", searchContent)
                .add("period", period)
                .add("periodData", periodData)
                .add("page", page)
                .add("userId", MethodTools.getId(context))
                .add("limit",limit)
                .add("identityType",identityType+"")
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * times is sent under page and clerkId under limit, beside consumId and userId.
     */
    @Override
    public void costCard(String url, String consumId, String times, String clerkId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("consumId", consumId)
                .add("page", times)
                .add("limit", clerkId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends accountId and identityType only, with no userId.
     */
    @Override
    public void LookApprove(String url, String accountId, String identityType, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("identityType", identityType)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Same form as confirmOrder; the url passed in marks the reservation done.
     */
    @Override
    public void doneOrder(String url, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("reserveId",accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * phone is sent under nickname and nickname under gender.
     */
    @Override
    public void modifyMyInfo(String url, String accountId, String photo, String phone, String realname, String birthday, String nickname, Handler handler) {
        // A null photo drops the photo key; an empty string is still sent.
        if (photo == null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountId", accountId)
                    .add("nickname", phone)
                    .add("realname",realname)
                    .add("birthday",birthday)
                    .add("gender",nickname)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }else{
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountId", accountId)
                    .add("photo", photo)
                    .add("nickname", phone)
                    .add("realname",realname)
                    .add("birthday",birthday)
                    .add("gender",nickname)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * accountId is sent under discussId and id under accountId; uri goes to photo and address to
     * location.
     */
    @Override
    public void editCommunicate(String url, String accountId, String id, String content, String uri, String address, String identityType, Handler handler) {
        // A null or empty content becomes an empty string, so the content key is always in the
        // form.
        String ci2=TextUtils.isEmpty(content)?"":content;
        RequestBody formBody = new FormEncodingBuilder()
                .add("discussId", accountId)
                .add("accountId",id)
                .add("content", ci2)
                .add("photo", uri)
                .add("location",address)
                .add("userId", MethodTools.getId(context))
                .add("identityType",identityType)
                .build();
        postOkHttp(formBody, url, handler);
    }


    /**
     * identify goes to ctype, id to district_id and phone to page; no userId is added.
     */
    @Override
    public void maganizeList(String url, String identify, String id, String phone, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("ctype",identify)
                .add("district_id",id)
                .add("page",phone)
                .add("limit",limit)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends only gallery_id.
     */
    @Override
    public void maganizeContent(String url, String id, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("gallery_id",id)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * addr is sent under content, identity under identityType, together with phone and userId.
     */
    @Override
    public void advice(String url, String phone, String addr, String identity, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("phone",phone)
                .add("content",addr)
                .add("identityType",identity)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * accountId is sent under identityType and phone under page.
     */
    @Override
    public void helpList(String url, String accountId, String clerkId, String phone, String limit, String accountGroup, Handler handler) {
        // A null clerkId drops the search text; otherwise it is sent under the key contet. An
        // empty string still counts as present.
        if( clerkId==null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("accountGroup", accountGroup)
                    .add("identityType", accountId)
                    .add("page", phone)
                    .add("limit", limit)
                    .add("userId", MethodTools.getId(context))
                    .build();
            postOkHttp(formBody, url, handler);
        }else{
            RequestBody formBody = new FormEncodingBuilder()
                    .add("identityType", accountId)
                    .add("accountGroup", accountGroup)
                    .add("contet", clerkId)
                    .add("page", phone)
                    .add("userId", MethodTools.getId(context))
                    .add("limit", limit)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * ct, cq, phone and page fill searchType, searchContent, period and periodData in that order;
     * identityType comes from MethodTools.personaltype.
     */
    @Override
    public void dataCenter(String url, String ct, String cq, String phone, String page, Handler handler) {

        int identityType= MethodTools.personaltype(context);

        RequestBody formBody = new FormEncodingBuilder()
                .add("searchType", ct)
                .add("searchContent", cq)
                .add("period", phone)
                .add("periodData", page)
                .add("identityType",identityType+"")
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends accountId, storeId, page, limit and userId.
     */
    @Override
    public void RecommandList(String url, String accountId, String storeId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("storeId",storeId)
                .add("page",page)
                .add("limit",limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends alertid and userId.
     */
    @Override
    public void DeleteRecommand(String url, String alertid, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("alertid", alertid)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * ct, cq, phone and page fill accountId, phone, name and alerttime in that order, then userId
     * and storeId.
     */
    @Override
    public void AddRecommand(String url, String ct, String cq, String phone, String page, String storeid, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", ct)
                .add("phone",cq)
                .add("name",phone)
                .add("alerttime",page)
                .add("userId", MethodTools.getId(context))
                .add("storeId",storeid)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * sendRe and sendRe1 send the same hongbaoId and userId; this one targets an accountId, the
     * other a storeId.
     */
    @Override
    public void sendRe(String url, String hongbaoId, String accountId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("hongbaoId", hongbaoId)
                .add("accountId",accountId)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Store-targeted counterpart of sendRe.
     */
    @Override
    public void sendRe1(String url, String hongbaoId, String storeId, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("hongbaoId", hongbaoId)
                .add("userId", MethodTools.getId(context))
                .add("storeId",storeId)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Fetches banners for a plate, optionally for one district.
     */
    @Override
    public void banner(String url, String type, String id, Handler handler) {
        // A null id drops district_id; an empty string is still sent.
        if(id==null) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("plate_id", type)
                    .build();
            postOkHttp(formBody, url, handler);
        }else{
            RequestBody formBody = new FormEncodingBuilder()
                    .add("plate_id", type)
                    .add("district_id", id)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * repleyId is sent under discussId and position under location, beside accountId, replyId,
     * content and userId.
     */
    @Override
    public void Reply(String url, String repleyId, String accountId, String replyId, String content, String position, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("discussId", repleyId)
                .add("accountId",accountId)
                .add("replyId",replyId)
                .add("content",content)
                .add("location",position)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Second searchProduct overload, told apart from the first by having one fewer String
     * argument; it searches by productname.
     */
    @Override
    public void searchProduct(String url, String productname, String storeId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("productname", productname)
                .add("storeId",storeId)
                .add("page",page)
                .add("limit",limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends content, storeId, page, userId and limit.
     */
    @Override
    public void searchService(String url, String content, String storeId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("content", content)
                .add("storeId",storeId)
                .add("page",page)
                .add("userId", MethodTools.getId(context))
                .add("limit",limit)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends hongbaoId, accountId, title, price, content and userId; unlike createRedEnvelope there
     * is no quantity or storeid.
     */
    @Override
    public void changeRedEnvelope(String url, String hongbaoId, String accontId, String title, String price, String content, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("hongbaoId", hongbaoId)
                .add("accountId",accontId)
                .add("title",title)
                .add("price",price)
                .add("content",content)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * accountId is sent under hongbaoId and phone under accountId.
     */
    @Override
    public void deleteRedEnvelope(String url, String accountId, String phone, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("hongbaoId",accountId)
                .add("userId", MethodTools.getId(context))
                .add("accountId",phone)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Store-keyed list; the ByBoss variant below sends its storeId argument under accountId
     * instead.
     */
    @Override
    public void getRedEnvelopeList(String url, String storeId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("storeId", storeId)
                .add("page",page)
                .add("limit",limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * storeId is sent under accountId, beside page, limit and userId.
     */
    @Override
    public void getRedEnvelopeListByBoss(String url, String storeId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", storeId)
                .add("page",page)
                .add("limit",limit)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends accountId, page, userId and limit.
     */
    @Override
    public void PushList(String url, String accountId, String page, String limit, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId", accountId)
                .add("page",page)
                .add("userId", MethodTools.getId(context))
                .add("limit",limit)
                .build();
        postOkHttp(formBody, url, handler);
    }



    /**
     * Sends alertid and userId.
     */
    @Override
    public void BirthDetail(String url, String alertid, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("alertid", alertid)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends reserveId, from and userId.
     */
    @Override
    public void ReserveDetail(String url, String reserveId, String from, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("reserveId", reserveId)
                .add("from",from)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * phont is sent under identityType and identity under phototype; no userId is added.
     */
    @Override
    public void LookSample(String url, String phont, String identity, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("identityType",phont )
                .add("phototype",identity)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * sendTo is sent under messageid, with no other keys.
     */
    @Override
    public void setRead(String url, String sendTo, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("messageid",sendTo )
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * sendTo is sent under accountId, with no other keys.
     */
    @Override
    public void getUnreadCount(String url, String sendTo, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountId",sendTo )
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The form has no fields; the request is still a POST with an empty body.
     */
    @Override
    public void getArea(String url, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * The URL arrives as ur; sendTo fills newsId and sendFrom fills accountId.
     */
    @Override
    public void like(String ur, String sendTo, String sendFrom, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("newsId",sendTo )
                .add("accountId",sendFrom)
                .build();
        postOkHttp(formBody, ur, handler);
    }

    /**
     * sendTo fills consumId, sendFrom fills accountId and stop fills deleteFrom, with userId in
     * between.
     */
    @Override
    public void deleteCost(String ur, String sendTo, String sendFrom,String stop, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("consumId",sendTo )
                .add("accountId",sendFrom)
                .add("userId", MethodTools.getId(context))
                .add("deleteFrom",stop)
                .build();
        postOkHttp(formBody, ur, handler);
    }

    /**
     * sendTo fills reserveId and sendFrom fills deleteFrom.
     */
    @Override
    public void deleteOrder(String url, String sendTo, String sendFrom, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("reserveId",sendTo )
                .add("deleteFrom",sendFrom)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * identityType is sent under position, realname under identityType, returnNo under realname
     * and bedNumber under clerkId. Unlike addAssistan, no pwd or terminalNo is sent, and the
     * nickname argument is not used.
     */
    @Override
    public void editAssistan(String url, String page, String phone, String sex, String nickname, String birthday, String identityType, String realname, String returnNo, String bedNumber, Handler handler) {
        // As in addAssistan, a null or empty sex drops the gender key; all other keys are the same
        // in both forms.
        if (TextUtils.isEmpty(sex)) {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", page)
                    .add("phone", phone)
                    .add("birthday", birthday)
                    .add("userId", MethodTools.getId(context))
                    .add("position", identityType)
                    .add("identityType", realname)
                    .add("realname", returnNo)
                    .add("clerkId",bedNumber)
                    .build();


            postOkHttp(formBody, url, handler);
        } else {
            RequestBody formBody = new FormEncodingBuilder()
                    .add("storeId", page)
                    .add("phone", phone)
                    .add("gender", sex)
                    .add("birthday", birthday)
                    .add("position", identityType)
                    .add("userId", MethodTools.getId(context))
                    .add("identityType", realname)
                    .add("realname", returnNo)
                    .add("clerkId",bedNumber)
                    .build();
            postOkHttp(formBody, url, handler);
        }
    }

    /**
     * Sends id, category from ct, and userId.
     */
    @Override
    public void costDetail(String url, String id, String ct, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("id", id)
                .add("category", ct)
                .add("userId", MethodTools.getId(context))
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * accountId is sent under accountid and ct under reserveid; no userId is added.
     */
    @Override
    public void reserveRead(String url, String accountId, String ct, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("accountid", accountId)
                .add("reserveid", ct)
                .build();
        postOkHttp(formBody, url, handler);
    }

    /**
     * Sends only from.
     */
    @Override
    public void appVersion(String url, String from, Handler handler) {
        RequestBody formBody = new FormEncodingBuilder()
                .add("from", from)
                .build();
        postOkHttp(formBody, url, handler);
    }


}
