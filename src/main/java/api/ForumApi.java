/*
 * Static request builders for the forum backend, covering guest login and captcha, publishing and
 * editing topics and replies, admiring, moderation, friends, uploads, listings and notifications.
 * Each method fills a fresh RequestParams, turns it into a URL with BaseApi's buildUrl or, for
 * writes that need a signature, buildSignedUrl, and hands URL and params to ApiRequester, which
 * reports the outcome to the supplied handler. No state is kept between calls. Every signed
 * request is sent as a POST; unsigned ones are GETs apart from the two uploads. List methods pass
 * a cache key only when fetching a first page, and later pages go without one. Friend add and
 * remove wrap the caller's handler so a successful reply also updates the local message store.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import api.base.BaseApi;

import app.common.LocationTracker;

import app.store.CommonStatus;
import app.store.LocationPrefs;

import app.util.CacheKeys;
import app.util.TextUtil;

import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.app.WelfareApplication;
import cn.branonex.chelunwelfare.model.chelun.JsonBaseResult;
import cn.branonex.chelunwelfare.model.chelun.JsonTaskComplete;

import com.loopj.android.http.AsyncHttpResponseHandler;
import api.ApiRequester;
import com.loopj.android.http.RequestHandle;
import http.RequestParams;
import http.JsonResponseCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ForumApi extends BaseApi {

	/**
	 * 游客登录
	 * 
	 */
	public static void signIn(Context context, String phone, String captcha, AsyncHttpResponseHandler listener) {
		// The captcha is sent under the password key, so guest login is done with the phone number
		// plus the code that getCaptcha had sent to it.
		RequestParams params = new RequestParams();
		params.put("username", phone);
		params.put("password", captcha);
		String url = buildUrl(params, "user/login_guest", 1);
		ApiRequester.get(context, url, params, listener);
	}

	/**
	 * 获取登录验证码
	 * 
	 */
	public static void getCaptcha(Context context, String phone,
			AsyncHttpResponseHandler listener) {
		// The phone number is the only field; the code it produces is what signIn and
		// resetPassword send back later.
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		String url = buildUrl(params, "user/getcaptcha", 1);
		ApiRequester.get(context, url, params, listener);
	}

	/**
	 * 重设置密码
	 * 
	 */
	public static void resetPassword(Context context, String phone,
			String password, String captcha, AsyncHttpResponseHandler listener) {
		// All three fields go into a signed URL and the request is a POST, unlike the two plain
		// GET calls above.
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("captcha", captcha);
		params.put("password", password);
		String url = buildSignedUrl(params, "user/password_reset", null, 1);
		ApiRequester.post(context, url, params, listener);
	}

	/**
	 * 获取版块标签
	 * 
	 */
	public static RequestHandle getTagList(String fid,
			AsyncHttpResponseHandler listener) {
		RequestParams params = new RequestParams();
		// The access token is read from UserSession with the application context rather than a
		// caller's context, so no Activity is needed; the same lookup recurs in many methods
		// below.
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.putQuery("fid", fid);
		// The key ends with the encoded fid, so each forum's tag list is stored apart, e.g. fid
		// "12" gives the prefix followed by TextUtil.encodeKey("12").
		final String key = "cache_key_tag_list" + TextUtil.encodeKey(fid);
		String url = buildUrl(params, "tag/tag_list", 1);
		return ApiRequester.get(url, params, listener, key);
	}


	/**
	 * 上传文件
	 * @param path 文件对应的参数名
	 * @throws FileNotFoundException
	 */
	public static void uploadFile(File file, AsyncHttpResponseHandler listener,
			String path, int sec) throws FileNotFoundException {
		RequestParams params = new RequestParams();
		// The file is attached under the field name the caller chooses, and sec is sent as text
		// under type, e.g. sec 2 becomes "2".
		params.put(path, file);
		params.put("type", String.valueOf(sec));
		// Common parameters are collected in a separate RequestParams and appended to the upload
		// URL as a query string, so they stay out of the multipart body that carries the file.
		RequestParams commonParams = new RequestParams();
		addCommonParams(commonParams, 1);
		String url = "http://upload.app-host.example/upload3.php?"
				+ commonParams.toQueryString();
		ApiRequester.post(url, params, listener);
	}

	public static void saveUserInfo(RequestParams params, JsonResponseCallback<JsonTaskComplete> listener) {
		// The caller fills params completely; this method adds no fields of its own and only
		// supplies the endpoint.
		String url = buildUrl(params, "user/save_info", 1);
		ApiRequester.get(url, params, listener);
	}

	/**
	 * 赞美详情图片
	 */
	public static void admireImage(String acToken, String imgid,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// acToken comes from the caller here, whereas the topic admire calls below read it from
		// UserSession.
		params.put("ac_token", acToken);
		params.put("imgid", imgid);
		String url = buildUrl(params, "post/admire", 1);
		ApiRequester.get(url, params, listener);
	}

	/**
	 * 取消赞美详情图片
	 */
	public static void undoAdmireImage(String imgid,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// Only the image id is added here; no token field is put by this method.
		params.put("imgid", imgid);
		String url = buildUrl(params, "post/admire_undo", 1);
		ApiRequester.get(url, params, listener);
	}

	/**
	 *检测图片是否被赞美过
	 */
	public static void isAdmireImages(Context context, String imgids, AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// imgids goes as a single string value, so any joining of several ids is left to the
		// caller.
		params.put("imgids",imgids);
		String url = buildUrl(params, "post/is_admire_img", 1);
		ApiRequester.get(context, url, params, listener);
	}

	/**
	 * 赞美帖子
	 * 
	 */
	public static void admireTopic(Context context, String tid,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.putQuery("tid", tid);
		String url = buildUrl(params, "topic/admire", 1);
		ApiRequester.get(context, url, params, listener);
	}

	/**
	 * 取消赞美帖子
	 * 
	 */
	public static void unadmireTopic(Context context, String tid,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.putQuery("tid", tid);
		String url = buildUrl(params, "topic/unadmire", 1);
		ApiRequester.get(url, params, listener);
	}

	/**
	 * 添加好友
	 */
	public static void addFriend(String uid, String fid,
			JsonResponseCallback<JsonTaskComplete> call) {
		// Only f_uid is sent; the reply goes through FriendAddCallback, which on code 1 records
		// uid as followed in MessageStore before passing the result on to call.
		RequestParams params = new RequestParams();
		params.put("f_uid", uid);
		String url = buildUrl(params, "user/friend_add", 1);
		ApiRequester.get(url, params, new FriendAddCallback(call, uid));
	}

	/**
	 * 删除好友
	 */
	public static void removeFriend(String uid,
			JsonResponseCallback<JsonBaseResult> call) {
		// Wrapped in FriendRemoveCallback so a code-1 reply also removes uid from the locally
		// stored followings before call sees it.
		RequestParams params = new RequestParams();
		params.put("f_uid", uid);
		String url = buildUrl(params, "user/friend_remove", 1);
		ApiRequester.get(url, params, new FriendRemoveCallback(call, uid));
	}

	
	/**
	 * 举报用户或帖子
	 * @param uid 可为空,当为空时tid必填
	 * @param tid 可为空,当为空时uid必填
	 * @param pid 可为空
	 * @param eType 举报类型
	 */
	public static void reportContent(String uid,String tid,String pid,int eType,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// uid takes priority: when it is non-null tid is not sent even if given, and when uid is
		// null tid is sent as is, e.g. uid null and tid "88" reports topic 88.
		if(uid!=null){
			params.put("uid", uid);
		}else{
			params.put("tid", tid);
		}
		// pid is optional and sent only when non-null; eType goes as text under type.
		if(pid!=null){
			params.put("pid", pid);
		}
		params.put("type", String.valueOf(eType));
		String url = buildSignedUrl(params, "common/report", null, 1);
		ApiRequester.post(url, params, listener);
	}
	
	
	/**
	 * 获取赞美过帖子的用户列表
	 */
	public static void getAdmireList(String tid,int limit,String pos,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// Paging goes by the pos marker from the previous page, with limit converted to text, e.g.
		// 20 becomes "20".
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.putQuery("tid", tid);
		params.putQuery("limit", String.valueOf(limit));
		params.putQuery("pos", pos);
		String url = buildUrl(params, "topic/get_admire_list", 1);
		ApiRequester.get(url, params, listener);
	}


	/**
	 * 群成员列表
	 * @param limit 每页数量
	 * @param pos 分页标记
	 */
	public static void getActivityMembers(Context context, String act2_id,int limit,String pos, AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.put("act2_id", act2_id);
		// limit is put as an int here, while most other methods convert it with String.valueOf
		// first.
		params.put("limit", limit);
		params.put("pos", pos);
		String url = buildUrl(params, "activity2/members", 1);
		ApiRequester.get(context, url, params, listener);
	}


	public static void removeActivityMember(Context context, String act2_id, String uid, AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.put("act2_id", act2_id);
		params.put("uid", uid);
		String url = buildUrl(params, "activity2/remove_member", 1);
		ApiRequester.get(context, url, params, listener);
	}


	/**
	 * 以流的方式上传文件
	 * @param inputStream 输入流
	 * @param path 文件对应的参数名
	 */
	public static RequestHandle uploadStream(InputStream inputStream,
			AsyncHttpResponseHandler listener,String path,int sec) {
		RequestParams params = new RequestParams();
		// Same flow as uploadFile, but the body part is the stream itself, so no
		// FileNotFoundException is declared and the handle is returned for cancelling.
		params.put(path, inputStream);
		params.put("type", String.valueOf(sec));
		RequestParams gParams = new RequestParams();
		addCommonParams(gParams, 1);
		String url = "http://upload.app-host.example/upload3.php?"+gParams.toQueryString();
		return ApiRequester.post(url, params, listener);
	}

	
	/**
	 * 发帖
	 * @param acToken 权限验证
	 * @param fid 板块ID
	 * @param title 标题
	 * @param content 内容
	 * @param files 图片文件路径
	 * @param clifity 分类
	 */
	public static void publishTopic(Context context, String acToken, String fid ,String title,
			String content, ArrayList<String> files,int clifity,String tagId, String voice,int tid ,
			AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.put("ac_token", acToken);
		params.put("title", title);
		params.put("content", content);
		params.put("fid", fid);
		// tag_id is added without a check here, whereas editTopic adds it only when non-empty.
		params.put("tag_id", tagId);
		// The sound field is included only when voice is neither null nor empty.
		if (!TextUtils.isEmpty(voice)) {
			params.put("sound", voice);
		}
		params.put("classifty", String.valueOf(clifity));
		// Each image path becomes its own indexed field, e.g. two paths give img[0] and img[1]; a
		// null or empty list adds none.
		if(files!=null && files.size()!=0){
			for(int i=0;i<files.size();i++){
				params.put("img[" + i+"]", files.get(i));
			}
		}
		// The stored city code is added only when the location flag reads false and tid is not 1,
		// and only if a non-empty code is stored.
		if (!CommonStatus.getBoolean2(context, "location_has_enable") && tid != 1) {
            String code = LocationPrefs.getLocationValue(context, "pre_location_city_code", null);
            if(!TextUtils.isEmpty(code)){
                params.put("gd_citycode", code);
            }
        }
		// tid acts as a flag here, not a topic id: when it is 1 it is sent as pub, and the city
		// code step above is skipped.
		if (tid==1) {
			params.put("pub", tid);
		}
		// fid is also handed to buildSignedUrl in its own RequestParams, next to the full field
		// set.
		RequestParams sParams = new RequestParams();
		sParams.put("fid", fid);
		String url = buildSignedUrl(params, "topic/newtopic", sParams, 1);
		ApiRequester.post(url, params, listener);

	}

	
	/**
	 * 跟帖
	 * @param acToken 权限验证
	 * @param tid 帖子ID
	 * @param content 内容
	 * @param quote 回复楼层
	 * @param files 图片文件路径
	 */
	public static void publishPost(Context context, String acToken,String tid,String content
						,int quote,ArrayList<String> files,String voice,
						AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.put("ac_token", acToken);
		params.put("tid", String.valueOf(tid));
		params.put("content", content);
		params.put("quote", String.valueOf(quote));
		if (!TextUtils.isEmpty(voice)) {
			params.put("sound", voice);
		}
		if(files!=null && files.size()!=0){
			for(int i=0;i<files.size();i++){
				params.put("img[" + i+"]", files.get(i));
			}
		}
		// Here location fields are filled in by LocationTracker when the flag reads true, the
		// reverse condition of the city code step in publishTopic.
		if (CommonStatus.getBoolean2(context, "location_has_enable")) {
			LocationTracker.fillParams(context, params);
		}
		// tid is passed to buildSignedUrl in its own RequestParams, the same way fid is for a new
		// topic.
		RequestParams sParams = new RequestParams();
		sParams.put("tid", tid);
		String url = buildSignedUrl(params, "post/newpost", sParams, 1);
		ApiRequester.post(url, params, listener);
	}

	/**
	 * 上传文件
	 * 
	 * @throws FileNotFoundException
	 */
	public static void uploadSecureFile(long sec, File file,
			AsyncHttpResponseHandler listener) throws FileNotFoundException {
		// The token comes from UserSession via the application context; the last argument to
		// buildSignedUrl is 9 here, where every other call in this class passes 1.
		final Context mContext = WelfareApplication.getAppContext();
		String acToken = UserSession.getAcToken(mContext);
		RequestParams params = new RequestParams();
		params.put("ac_token", acToken);
		params.put("sec", String.valueOf(sec));
		params.put("file", file);
		String url = buildSignedUrl(params, "upload.php", null, 9);
		ApiRequester.post(url, params, listener);
	}
	
	public static RequestHandle getForums(Context context, String uid, int limit,String pos, AsyncHttpResponseHandler listener) {
		RequestParams params = new RequestParams();
		params.putQuery("uid", uid);
		// start is always 0; paging relies on pos, which is added only when non-empty, so null and
		// "" both send no pos at all.
		params.putQuery("start", String.valueOf(0));
		if (!TextUtils.isEmpty(pos)) {
			params.putQuery("pos", pos);
		}
		params.putQuery("limit", String.valueOf(limit));
		String url = buildUrl(params, "forum/get_forums", 1);
		return ApiRequester.get(context, url, params, listener);
	}

	/**
	 * 帖子内容再编辑
	 */
	public static RequestHandle editTopic(String fid, String tid, String title, String content,
			List<String> imgs, String voice, String tagid, final AsyncHttpResponseHandler call) {
		RequestParams params = new RequestParams();
		// Unlike publishTopic, an edit adds no ac_token itself and goes by GET with an unsigned
		// URL; tag and sound are added only when non-empty.
		params.put("title", title);
		params.put("content", content);
		params.put("fid", fid);
		params.put("tid", tid);

		if (!TextUtils.isEmpty(tagid)) {
			params.put("tag_id", tagid);
		}

		if (!TextUtils.isEmpty(voice)) {
			params.put("sound", voice);
		}

		if (imgs != null && imgs.size() != 0) {
			for (int i = 0; i < imgs.size(); i++) {
				params.put("img[" + i + "]", imgs.get(i));
			}
		}

		String url = buildUrl(params, "manage/topic_edit", 1);
		return ApiRequester.get(url, params, call);

	}
	
	/**
	 * 帖子列表
	 * mode : 1按创建时间,2只看楼主,3只看图片,4只看我的
	 * @param acToken 可为空
	 */
	public static RequestHandle getPosts(Context context, String fid, String tid,
			int start, int limit, String pos, int desc, String order, String acToken,
			AsyncHttpResponseHandler listener,int mode) {
	
		RequestParams params = new RequestParams();
		String path = "";
		// fid and tid are already Strings, so String.valueOf changes nothing except turning a null
		// into the text "null".
		params.put("fid", String.valueOf(fid));
		params.put("tid", String.valueOf(tid));
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		params.put("desc", String.valueOf(desc));
		// o is sent only for a non-empty order, pos only when non-null and ac_token only when
		// non-null.
		if (!TextUtils.isEmpty(order)) {
			params.put("o", order);
		}
		if(pos!=null){
			params.put("pos", pos);	
		}
		if(acToken!=null){
			params.put("ac_token", String.valueOf(acToken));
		}
		// mode selects the endpoint: 1 by creation time, 2 original poster only, 3 images only, 4
		// the caller's own replies; any other value leaves path empty.
		if (mode == 1) {//按创建时间
			path = "post/byctime";			
		} else if (mode == 2) {// 只看楼主
			path = "post/bylz";
		} else if (mode == 3) {// 只看图片
			path = "post/byimg";	
		} else if (mode == 4) {
			path = "post/byme";
		}
		String url = buildUrl(params, path, 1);
		// Only a first page in default order carries the reply-list key for tid, e.g. pos null and
		// desc 0 uses CacheKeys.topicReplyListKey(tid), while desc 1 or any pos is sent without a
		// key.
		if(pos==null  && desc==0){
			return ApiRequester.get(context, url, params, listener, CacheKeys.topicReplyListKey(tid));
		}else{
			return ApiRequester.get(context, url, params, listener);
		}	
	}
	
	/**
	 * 获取单个帖子
	 * no_content 不返回内容
	 */
	public static void getTopic(Context context, String tid,int no_content, int withForum,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.put("tid", tid);
		// no_content and with_forum are sent as text flags, and the reply is keyed by
		// CacheKeys.singleTopicKey(tid), one key per topic.
		params.put("no_content", String.valueOf(no_content));
		params.put("with_forum", String.valueOf(withForum));
		String url = buildUrl(params, "topic/topic_get", 1);
		ApiRequester.get(url, params, listener, CacheKeys.singleTopicKey(tid));
	}
	

	/**
	 * 帖子标签更换
	 */
	public static RequestHandle changeTopicTag(String tid, String tag_id,AsyncHttpResponseHandler call) {
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.putQuery("tid", tid);
		params.putQuery("tag_id", tag_id);
		String url = buildUrl(params, "manage/change_topic_tag", 1);
		return ApiRequester.get(url, params, call);
	}

	
	/**
	 * 投票
	 * @param acToken 用户标识
	 * @param fid 版块fid
	 * @param tid 帖子tid
	 * @param oid 选项id集合
	 */
	public static void addVote(String acToken, String fid , String tid,
			ArrayList<String> oid, AsyncHttpResponseHandler call) {
		RequestParams params = new RequestParams();
		params.put("ac_token", acToken);
		params.put("fid", fid);
		params.put("tid", tid);
		// oid is put as the list itself rather than joined into one string, so each selected
		// option id is handed to RequestParams.
		params.put("oid", oid);
		String url = buildSignedUrl(params, "vote/add", null, 1);
		ApiRequester.post(url, params, call);
	}

	/**
	 * 将帖子转为水帖
	 * @param tid 帖子ID
	 * @param reason 可省略
	 */
	public static void moveTopicToFlooding(String tid, String reason,
			AsyncHttpResponseHandler call) {
		RequestParams params = new RequestParams();
		params.put("tid", tid);
		// reason is sent only when non-empty; restoreFloodingTopic below has the same shape with
		// another endpoint.
		if (!TextUtils.isEmpty(reason)) {
			params.put("reason", reason);
		}
		String url = buildUrl(params, "manage/topic_move_flooding", 1);
		ApiRequester.get(url, params, call);
	}
	
	/**
	 * 将水帖恢复为普通帖
	 * @param tid 帖子ID
	 * @param reason 可省略
	 */
	public static void restoreFloodingTopic(String tid, String reason,
			AsyncHttpResponseHandler call) {
		RequestParams params = new RequestParams();
		params.put("tid", tid);
		if (!TextUtils.isEmpty(reason)) {
			params.put("reason", reason);
		}
		String url = buildUrl(params, "manage/topic_flooding2normal", 1);
		ApiRequester.get(url, params, call);
	}
	
	
	/**
	 * 帖子置顶
	 * 
	 */
	public static void pinTopic(Context context, String tid,String pintime,String reason,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// ac_token goes through putQuery while the other fields use put; pintime and reason are
		// checked only for null, so an empty string is still sent. The unpin and essence calls
		// below follow this pattern.
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("tid", tid);
		if(pintime!=null){
			params.put("pintime", pintime);
		}
		if(reason!=null){
			params.put("reason", reason);
		}
		String url = buildSignedUrl(params, "manage/topic_pin", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 取消本版块置顶
	 * 
	 */
	public static void unpinTopic(Context context, String tid,String reason,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("tid", tid);
		if(reason!=null){
			params.put("reason", reason);
		}
		String url = buildSignedUrl(params, "manage/topic_unpin", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 帖子评精 转为加精帖  Token认证路由。
	 * 
	 */
	public static void setKernelTopic(Context context, String tid,String reason,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("tid", tid);
		if(reason!=null){
			params.put("reason", reason);
		}
		String url = buildSignedUrl(params, "manage/topic_kernel", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 撤销帖子评精 转为普通帖 Token认证路由。
	 * 
	 */
	public static void unsetKernelTopic(Context context, String tid,String reason,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("tid", tid);
		if(reason!=null){
			params.put("reason", reason);
		}
		String url = buildSignedUrl(params, "manage/topic_unkernel", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 设置专家答疑的精华贴
	 */
	public static void setTopicPerfect(Context context, String tid, String fid, AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("tid", tid);
		params.put("fid", fid);
		// Sent by GET with an unsigned URL, unlike the signed POSTs used for pinning and essence
		// marking above.
		String url = buildUrl(params, "topic/set_topic_perfrct", 1);
		ApiRequester.get(context, url, params, listener);
	}
	
	
	/**
	 * 锁定帖子
	 * 
	 */
	public static void lockTopic(Context context, String tid,String reason,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("tid", tid);
		// reason is added without a null check here, unlike the pin and essence calls above.
		params.put("reason", reason);
		String url = buildUrl(params, "manage/topic_lock", 1);
		ApiRequester.get(context, url, params, listener);
	}
	
	
	/**
	 * 取消锁定帖子
	 * 
	 */
	public static void unlockTopic(Context context, String tid,String reason,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("tid", tid);
		params.put("reason", reason);
		String url = buildUrl(params, "manage/topic_unlock", 1);
		ApiRequester.get(context, url, params, listener);
	}
	
	
	
	/**
	 * 删除帖子	Token验证路由
	 * @param tid 帖子ID
	 * @param reason 删除原因 可省略
	 * @param ban 封禁类型
	 */
	public static void deleteTopic(Context context, String tid, String reason, int ban
				,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("tid", tid);
		// ban is sent as text, and reason only when non-null; the request is signed and sent as a
		// POST.
		params.put("ban", String.valueOf(ban));
		if(reason!=null){
			params.put("reason", reason);
		}
		String url = buildSignedUrl(params, "manage/topic_del", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 删除帖子评论  用户权限删除
	 * @param tid 帖子ID
	 * @param pid 评论ID
	 */
	public static void deletePost(Context context, String tid, String pid,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// No token or ban type is added here, unlike deletePostByManager below, which also sends
		// ban and an optional reason.
		params.put("tid", tid);
		params.put("pid", pid);
		String url = buildSignedUrl(params, "post/post_del", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 发表赞美 Token验证
	 * @param pid 评论ID
	 * @param tid 帖子ID
	 */
	public static void admirePost(Context context,String pid,String tid,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// admirePost and unadmirePost build identical fields and differ only in endpoint.
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("pid", pid);
		params.put("tid", tid);
		String url = buildSignedUrl(params, "post/admire_post", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 取消赞美 Token验证
	 * @param pid 评论ID
	 * @param tid 帖子ID
	 */
	public static void unadmirePost(Context context,String pid,String tid,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("pid", pid);
		params.put("tid", tid);
		String url = buildSignedUrl(params, "post/unadmire_post", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 设置最佳答案
	 * @param pid 评论ID
	 * @param tid 帖子ID
	 */
	public static void setGoodAnswer(Context context,String pid,String tid,AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.put("pid", pid);
		params.put("tid", tid);
		String url = buildUrl(params, "topic/set_good_answer", 1);
		ApiRequester.get(context, url, params, listener);
	}
	
	
	/**
	 * 删除帖子评论  Token权限验证删除
	 * @param tid 帖子ID
	 * @param pid 评论ID
	 * @param ban 封禁类型
	 * @param reason 删除原因，可省略
	 */
	public static void deletePostByManager(Context context, String tid, String pid,
			int ban, String reason, AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("pid", pid);
		params.put("tid", tid);
		params.put("ban", String.valueOf(ban));
		if(reason!=null){
			params.put("reason", reason);
		}
		String url = buildSignedUrl(params, "manage/post_del", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 解封用户
	 * @param uid 目标用户ID
	 * @param fid 封号时的版块id
	 * @param reason 原因
	 */
	public static void unbanUser(Context context, String uid, String fid,
			String reason, AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.put("uid", uid);
		// reason and fid are added without null checks, unlike the optional reasons in the delete
		// calls.
		params.put("reason", reason);
		params.put("fid", fid);
		String url = buildSignedUrl(params, "manage/unban", null, 1);
		ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 发帖赞美 Token
	 * @param tid 帖子id
	 */
	public static void admireTopicById(Context context, String tid, AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// Same endpoint and fields as admireTopic, with the context also handed to ApiRequester.
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.putQuery("tid", tid);
		String url = buildUrl(params, "topic/admire", 1);
		ApiRequester.get(context, url, params, listener);
	}
	
	
	/**
	 * 取消赞美 Token
	 * @param tid 帖子id
	 */
	public static void unadmireTopicById(Context context, String tid, AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// Same fields as unadmireTopic, but here the context is passed on to ApiRequester.
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.putQuery("tid", tid);
		String url = buildUrl(params, "topic/unadmire", 1);
		ApiRequester.get(context, url, params, listener);
	}
	
	
	/**
	 * 获取版块信息
	 */
	public static void getForumInfo(Context context, String fid, String private_fid,
			AsyncHttpResponseHandler listener) {
		
		RequestParams params = new RequestParams();
		// fid goes via putQuery, the uid field is filled from private_fid only when it is
		// non-null, and the key ends with fid so each forum's info is stored apart.
		params.putQuery("fid", fid);
		if (private_fid != null) {
			params.put("uid", private_fid);
		}
		String url = buildUrl(params, "forum/info", 1);
		ApiRequester.get(context, url, params, listener, "cache_base_key_bar_info" + fid);
	}

	
	/**
	 * 主题列表
	 * @param fid 版块ID
	 * @param start 起始位置
	 * @param limit 每页条数
	 * @param pos 分页标记，第一页为null
	 * @param classify 分类
	 * @param mode 1：按回复时间 2:按发帖时间， 3仅看精华帖 
	 */
	public static RequestHandle getForumTopics(String fid, int start, int limit, String pos, int classify,
			String tag_id, final AsyncHttpResponseHandler listener, int mode) {
		
		RequestParams params = new RequestParams();
		params.put("fid", fid);
		params.put("start", String.valueOf(start));
		params.put("limit", String.valueOf(limit));
		// pos is added without a null check here; the null check comes later and only decides
		// whether a cache key is passed.
		params.put("pos", pos);
		params.put("classify", String.valueOf(classify));
		if (tag_id != null) {
			params.put("tag_id", tag_id);
		}
		String path = "";
		// mode picks the endpoint, e.g. 3 uses topic/kernel and also adds order 1; a mode other
		// than 1 to 3 leaves path empty.
		if (mode == 1) {//按回复时间
			path = "topic/byptime";			
		} else if (mode == 2) {// 按发帖时间
			path = "topic/byctime";
		} else if (mode == 3) {// 仅看精华
			path = "topic/kernel";
			params.put("order", 1);
		}

		String url = buildUrl(params, path, 1);
		// A first page (pos null) carries a key built from fid, classify and mode, e.g. fid "12",
		// classify 0 and mode 2 give topicListKey("12", "0", "2"); later pages carry none.
		if (pos == null) {
			return ApiRequester.get(url, params, listener, CacheKeys.topicListKey(fid, String.valueOf(classify), String.valueOf(mode)));
		}
		return ApiRequester.get(url, params, listener);
	}


	
	/**
	 * 获取版块置顶帖
	 */
	public static void getPinnedTopics(Context context, String fid, String clifity,
			AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.put("fid", String.valueOf(fid));
		params.put("classify", clifity);
		String url = buildUrl(params, "topic/pin", 1);
		// The key depends on fid alone, so requests for different classify values in one forum
		// share the same key.
		ApiRequester.get(context, url, params, listener, "cache_key_zhiding_topic" + fid);
	}
	
	
	/**
	 * 加油状态 Token验证
	 * 
	 */
	public static void getFuelingStatus(Context context, String acToken, String fid,
			 AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// acToken comes from the caller instead of UserSession.
		params.put("ac_token", acToken);
		params.put("fid", fid);
		String url = buildUrl(params, "fueling/my_status", 1);
		ApiRequester.get(context, url, params, listener);
	}
	
	
	/**
	 * 在某版块下加油
	 */
	public static RequestHandle addFueling(Context context, String fid, String tagid,
			AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		params.put("fid", fid);
		params.put("ac_token", tagid);
		// fid is also handed to buildSignedUrl on its own, as in publishTopic.
		RequestParams sParams = new RequestParams();
		sParams.put("fid", fid);
		String url = buildSignedUrl(params, "fueling/add", sParams, 1);
		return ApiRequester.post(context, url, params, listener);
	}
	
	
	/**
	 * 赞美通知列表
	 * @param limit 分页数量
	 * @param pos 第二页以后，要使用第一页中的pos数值
	 * 
	 */
	public static void getAdmireNotifications(int limit, String pos, final AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// start is fixed at "0"; TextUtils.isEmpty treats null and "" alike as a first page, and
		// only a first page carries the "cache_key_admireme" key.
		params.putQuery("start", "0");
		params.putQuery("limit", String.valueOf(limit));
		boolean isFirst = TextUtils.isEmpty(pos);
		if(!isFirst){
			params.putQuery("pos", pos);
		}
		String url = buildUrl(params, "notify/topic_admire", 1);
		if (isFirst) {
			ApiRequester.get(url, params, listener, "cache_key_admireme");
		} else {
			ApiRequester.get(url, params, listener);
		}
	}
	
	
	/**
	 * 回复提醒列表
	 * Token
	 * @param limit 分页数量
	 * @param pos 第二页以后，要使用第一页中的pos数值
	 */
	public static RequestHandle getReplyNotifications (int limit, String pos, final AsyncHttpResponseHandler listener){
		RequestParams params = new RequestParams();
		// Same paging and key scheme as getAdmireNotifications, with the token added and the
		// handle returned so the caller can cancel.
		params.putQuery("ac_token", UserSession.getAcToken(WelfareApplication.getAppContext()));
		params.putQuery("start", "0");
		params.putQuery("limit", String.valueOf(limit));
		boolean isFirst = TextUtils.isEmpty(pos);
		if(!isFirst){
			params.putQuery("pos", pos);
		}
		String url = buildUrl(params, "notify/remind", 1);
		if (isFirst) {
			return ApiRequester.get(url, params, listener, "cache_key_dorrotor");
		} else {
			return ApiRequester.get(url, params, listener);
		}
	}
}
