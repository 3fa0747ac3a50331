/*
 * Stores forum post drafts and their attached images in two tables, Draft and Images, through the
 * DraftDbHelper singleton, fetching the readable or writable database on each call. An image row
 * points to its draft through image_draft_id, which is the row id returned when the draft was
 * inserted. New images start at state 0. getPendingImage picks one state-0 image of a draft,
 * updateImageSuccess records the uploaded URL and a new state, and listSuccessImagePaths collects
 * the URLs of images at state 1. Several draft queries test d_state against 32, some leaving those
 * rows out and some selecting only them.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.branonex.chelunwelfare.model.chelun.ForumDraftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿的数据库操作
 */
public class DraftDao {

	/**
	 * Used only to reach DraftDbHelper; no database handle is kept in this object.
	 */
	private Context context;

	public DraftDao(Context context) {
		this.context = context;
	}

	/**
	 * 插入草稿，并且插入草稿的所有图片
	 * 
	 * @param model
	 */
	public void insertDraft(ForumDraftModel model) {
		// The voice path is stored in d_temp and the voice seconds in d_enble_loc. Every reader
		// below maps those two columns back the same way.
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("d_title", model.getTitle());
		cv.put("d_content", model.getContent());
		cv.put("d_create_time", model.getCtime());
		cv.put("d_uid", model.getUid());
		cv.put("d_state", model.getState());
		cv.put("d_type", model.getStype());
		cv.put("d_fid", model.getFid());
		cv.put("d_tid", model.getTid());
		cv.put("d_quote", model.getQuote());
		cv.put("d_bname", model.getBname());
		cv.put("d_temp", model.getVoicePath());
		cv.put("d_enble_loc", model.getVoiceSec());
		cv.put("d_tag_id", model.getTagId());
		cv.put("d_pub", model.getPub());
        cv.put("d_auth_id", model.getAuthId());

		// insert returns the new row id, or -1 on failure. That id becomes each image's
		// image_draft_id, so the images are written only after the draft row exists.
		Long result = db.insert("Draft", null, cv);
		if (result > 0) {
			int draftId = result.intValue();
			if (draftId != -1) {
	            List<String> imgPaths = model.getImgPath();
	            // All image inserts share one transaction and reuse this db, so insertImage does
	            // not fetch another handle. With no paths, only the draft row is written.
	            if(imgPaths != null && imgPaths.size() != 0){
					db.beginTransaction();
					for (int i = 0; i < imgPaths.size(); i++) {
						ForumDraftModel.Image img = new ForumDraftModel.Image();
						img.setImageDraftId(draftId);
						img.setImageState(0);
						img.setImageUrl(imgPaths.get(i));
						insertImage(img,db);
					}
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			}
		}
	}

	/**
	 * 更新草稿
	 * 
	 * @param model
	 */
	public void updateDraft(ForumDraftModel model) {

		// A null model is ignored. The row is matched by d_id from getDid(), and the draft's image
		// rows are not touched.
		if (model != null) {
			SQLiteDatabase db = DraftDbHelper.getInstance(context)
					.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("d_title", model.getTitle());
			cv.put("d_content", model.getContent());
			cv.put("d_create_time", model.getCtime());
			cv.put("d_uid", model.getUid());
			cv.put("d_state", model.getState());
			cv.put("d_type", model.getStype());
			cv.put("d_fid", model.getFid());
			cv.put("d_tid", model.getTid());
			cv.put("d_quote", model.getQuote());
			cv.put("d_bname", model.getBname());
			cv.put("d_temp", model.getVoicePath());
			cv.put("d_enble_loc", model.getVoiceSec());
			cv.put("d_tag_id", model.getTagId());
			cv.put("d_pub", model.getPub());
            cv.put("d_auth_id", model.getAuthId());

			db.update("Draft", cv,
					"d_id = ?",
					new String[] { String.valueOf(model.getDid()) });
		}
	}

	/**
	 * 删除草稿，物理删除，并且删除该草稿下的所有图片
	 * 
	 * @param did
	 */
	public void delete(int did) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getWritableDatabase();
		// The draft row and its images are removed by two separate statements that do not share a
		// transaction.
		db.delete("Draft","d_id = ?",
				new String[] { String.valueOf(did) });
		
		deleteImagesByDraft(did);
	}

	/**
	 * 通过type和uid获取草稿列表，type为-1时按uid查询
	 * 
	 * @param type
	 * @return ArrayList<ForumDraftModel>
	 */
	public List<ForumDraftModel> listDrafts(int type, String uid) {
		// A null uid becomes the empty string so the bound argument is never null. In the uid
		// branch it then matches only rows whose d_uid is empty.
		if (uid == null) {
			uid = "";
		}
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		// The column order fixes the cursor indices read below: 0 is d_id, 4 is d_create_time, 13
		// is d_img_success_path and 18 is d_auth_id.
		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("d_id,");
		sb.append("d_title,");
		sb.append("d_content,");
		sb.append("d_img_path,");
		sb.append("d_create_time,");
		sb.append("d_uid,");
		sb.append("d_state,");
		sb.append("d_type,");
		sb.append("d_fid,");
		sb.append("d_tid,");
		sb.append("d_quote,");
		sb.append("d_img_success,");
		sb.append("d_bname,");
		sb.append("d_img_success_path,");
		sb.append("d_temp,");
		sb.append("d_enble_loc,");
		sb.append("d_tag_id,");
		sb.append("d_pub");
        sb.append(",d_auth_id");
		sb.append(" from ");
		sb.append("Draft");

		Cursor cursor = null;
		// With any type other than -1, only d_type filters the rows and uid is ignored. With -1,
		// only d_uid filters them. Both branches leave out state 32 and list the highest d_id, the
		// latest insert, first.
		if (type != -1) {
			sb.append(" where ");
			sb.append("d_type");
			sb.append(" =? and ");
			sb.append("d_state");
			sb.append(" !=?");
			sb.append(" ORDER BY d_id desc ");
			cursor = db.rawQuery(sb.toString(), new String[] {
					String.valueOf(type), String.valueOf(32) });
		} else {
			sb.append(" where ");
			sb.append("d_uid");
			sb.append(" =? and ");
			sb.append("d_state");
			sb.append(" !=?");
			sb.append(" ORDER BY d_id desc ");
			cursor = db.rawQuery(sb.toString(), new String[] {
					uid, String.valueOf(32) });
		}
		List<ForumDraftModel> drafts = new ArrayList<ForumDraftModel>();

		while (cursor.moveToNext()) {
			ForumDraftModel model = new ForumDraftModel();
			model.setDid(cursor.getInt(0));
			model.setTitle(cursor.getString(1));
			model.setContent(cursor.getString(2));
			model.setCtime(cursor.getLong(4));
			model.setUid(cursor.getString(5));
			model.setState(cursor.getInt(6));
			model.setStype(cursor.getInt(7));
			model.setFid(cursor.getString(8));
			model.setTid(cursor.getString(9));
			model.setQuote(cursor.getInt(10));
			model.setImgSuccess(cursor.getInt(11));
			model.setBname(cursor.getString(12));
			model.setImgPathSuccess(cursor.getString(13));
			model.setVoicePath(cursor.getString(14));
			model.setVoiceSec(cursor.getInt(15));
			model.setTagId(cursor.getString(16));
			model.setPub(cursor.getInt(17));
            model.setAuthId(cursor.getString(18));
			drafts.add(model);
		}

		cursor.close();
		return drafts;
	}

    /**
     * Returns the d_id of the first row whose d_auth_id matches, or -1 when none does. A null
     * authId is bound as the text "null".
     */
    public int findDraftIdByAuthId(String authId){
        SQLiteDatabase db = DraftDbHelper.getInstance(context)
                .getReadableDatabase();
        Cursor cursor = db.rawQuery("select " + "d_id" +
                " from " + "Draft"+" where " + "d_auth_id" +" =?", new String[] { String.valueOf(authId) });
        int result = -1;
        if(cursor.moveToFirst()){
            result = cursor.getInt(0);
            cursor.close();
        }else{
            cursor.close();
        }
        return result;
    }

	public ForumDraftModel getDraft(int did) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("d_id,");
		sb.append("d_title,");
		sb.append("d_content,");
		sb.append("d_img_path,");
		sb.append("d_create_time,");
		sb.append("d_uid,");
		sb.append("d_state,");
		sb.append("d_type,");
		sb.append("d_fid,");
		sb.append("d_tid,");
		sb.append("d_quote,");
		sb.append("d_img_success,");
		sb.append("d_bname,");
		sb.append("d_img_success_path,");
		sb.append("d_temp,");
		sb.append("d_enble_loc,");
		sb.append("d_tag_id,");
		sb.append("d_pub,");
        sb.append("d_auth_id");

        sb.append(" from ");
		sb.append("Draft");

		sb.append(" where ");
		sb.append("d_id");
		sb.append(" =?");

		Cursor cursor = db.rawQuery(sb.toString(),
				new String[] { String.valueOf(did) });

		ForumDraftModel model = null;
		// If several rows matched this d_id, the last one read would be returned. With no match
		// the result stays null.
		while (cursor.moveToNext()) {
			model = new ForumDraftModel();
			model.setDid(cursor.getInt(0));
			model.setTitle(cursor.getString(1));
			model.setContent(cursor.getString(2));
			model.setCtime(cursor.getLong(4));
			model.setUid(cursor.getString(5));
			model.setState(cursor.getInt(6));
			model.setStype(cursor.getInt(7));
			model.setFid(cursor.getString(8));
			model.setTid(cursor.getString(9));
			model.setQuote(cursor.getInt(10));
			model.setImgSuccess(cursor.getInt(11));
			model.setBname(cursor.getString(12));
			model.setImgPathSuccess(cursor.getString(13));
			model.setVoicePath(cursor.getString(14));
			model.setVoiceSec(cursor.getInt(15));
			model.setTagId(cursor.getString(16));
			model.setPub(cursor.getInt(17));
            model.setAuthId(cursor.getString(18));
		}

		cursor.close();
		return model;
	}

	/**
	 * 更新草稿状态
	 * 
	 * @param did
	 * @param state
	 */
	public void updateDraftState(int did, int state) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("d_state", state);
		// Changes only d_state. Setting it to 32 hides the draft from listDrafts and
		// countDraftsByUid and makes it a candidate for findUnfinishedDraft and
		// getLatestDraftByType.
		db.update("Draft", cv, "d_id"
				+ " = ?", new String[] { String.valueOf(did) });
	}
	
	/**
	 * 更新草稿状态和voicePath
	 * 
	 * @param did
	 * @param state
	 */
	public void updateDraftStateAndTemp(int did, int state, String temp) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("d_state", state);
		// d_temp is the column that holds the voice path, as insertDraft and the readers use it.
		cv.put("d_temp", temp);
		db.update("Draft", cv, "d_id"
				+ " = ?", new String[] { String.valueOf(did) });
	}

	public int countDraftsByUid(String uid) {
		int count = 0;
		// A null uid returns 0 without touching the database. Otherwise rows at state 32 are left
		// out of the count.
		if (uid != null) {
			SQLiteDatabase db = DraftDbHelper.getInstance(context)
					.getReadableDatabase();

			StringBuffer sb = new StringBuffer();
			sb.append("select count(*)");
			sb.append(" from ");
			sb.append("Draft");

			sb.append(" where ");
			sb.append("d_uid");
			sb.append(" =? and ");
			sb.append("d_state");
			sb.append(" != ?");

			Cursor cursor = db.rawQuery(sb.toString(), new String[] {uid, String.valueOf(32)});
			// count(*) yields exactly one row, so this loop runs once.
			while (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}

			cursor.close();
		}

		return count;
	}

	public ForumDraftModel getFirstDraftByState(int state) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		// This column list omits d_img_success_path, so from d_temp onward each index is one lower
		// than in listDrafts: d_temp is 13 here and 14 there.
		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("d_id,");
		sb.append("d_title,");
		sb.append("d_content,");
		sb.append("d_img_path,");
		sb.append("d_create_time,");
		sb.append("d_uid,");
		sb.append("d_state,");
		sb.append("d_type,");
		sb.append("d_fid,");
		sb.append("d_tid,");
		sb.append("d_quote,");
		sb.append("d_img_success,");
		sb.append("d_bname,");
		sb.append("d_temp,");
		sb.append("d_enble_loc,");
		sb.append("d_tag_id,");
		sb.append("d_pub,");
        sb.append("d_auth_id");

        sb.append(" from ");
		sb.append("Draft");

		sb.append(" where ");
		sb.append("d_state");
		sb.append(" =?");
		// Ascending d_create_time with limit 1 returns the oldest draft in the given state, or
		// null when there is none.
		sb.append(" order by ");
		sb.append("d_create_time");
		sb.append(" limit 1");

		Cursor cursor = db.rawQuery(sb.toString(),
				new String[] { String.valueOf(state)});

		ForumDraftModel model = null;
		while (cursor.moveToNext()) {
			model = new ForumDraftModel();
			model.setDid(cursor.getInt(0));
			model.setTitle(cursor.getString(1));
			model.setContent(cursor.getString(2));
			model.setCtime(cursor.getLong(4));
			model.setUid(cursor.getString(5));
			model.setState(cursor.getInt(6));
			model.setStype(cursor.getInt(7));
			model.setFid(cursor.getString(8));
			model.setTid(cursor.getString(9));
			model.setQuote(cursor.getInt(10));
			model.setImgSuccess(cursor.getInt(11));
			model.setBname(cursor.getString(12));
			model.setVoicePath(cursor.getString(13));
			model.setVoiceSec(cursor.getInt(14));
			model.setTagId(cursor.getString(15));
			model.setPub(cursor.getInt(16));
            model.setAuthId(cursor.getString(17));
		}

		cursor.close();
		return model;
	}
	
	public ForumDraftModel findUnfinishedDraft(String tid, String fid) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		// Neither d_img_success_path nor d_tag_id is selected, so d_pub is at index 15 and
		// d_auth_id at 16, and the returned model's tag id is never set.
		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("d_id,");
		sb.append("d_title,");
		sb.append("d_content,");
		sb.append("d_img_path,");
		sb.append("d_create_time,");
		sb.append("d_uid,");
		sb.append("d_state,");
		sb.append("d_type,");
		sb.append("d_fid,");
		sb.append("d_tid,");
		sb.append("d_quote,");
		sb.append("d_img_success,");
		sb.append("d_bname,");
		sb.append("d_temp,");
		sb.append("d_enble_loc,");
		sb.append("d_pub,");
        sb.append("d_auth_id");

        sb.append(" from ");
		sb.append("Draft");

		ForumDraftModel model = null;
		// A null tid skips the query and returns null. Only rows at state 32 are considered. When
		// fid is given, it is compared with the d_quote column.
		if(tid != null ){
			Cursor cursor;
			if(fid != null){
				sb.append(" where ");
				sb.append("d_state");
				sb.append(" =?");
				sb.append(" and ");
				sb.append("d_tid");
				sb.append("=?");
				sb.append(" and ");
				sb.append("d_quote");
				sb.append("=?");
				// No order by clause comes before limit 1, so SQLite decides which matching row is
				// returned.
				sb.append(" limit 1");
				cursor = db.rawQuery(sb.toString(),
						new String[] { String.valueOf(32), tid, fid });
			}else{
				sb.append(" where ");
				sb.append("d_state");
				sb.append(" =?");
				sb.append(" and ");
				sb.append("d_tid");
				sb.append("=?");
				sb.append(" limit 1");
				cursor = db.rawQuery(sb.toString(),
						new String[] { String.valueOf(32), tid});
			}

			while (cursor.moveToNext()) {
				model = new ForumDraftModel();
				model.setDid(cursor.getInt(0));
				model.setTitle(cursor.getString(1));
				model.setContent(cursor.getString(2));
				model.setCtime(cursor.getLong(4));
				model.setUid(cursor.getString(5));
				model.setState(cursor.getInt(6));
				model.setStype(cursor.getInt(7));
				model.setFid(cursor.getString(8));
				model.setTid(cursor.getString(9));
				model.setQuote(cursor.getInt(10));
				model.setImgSuccess(cursor.getInt(11));
				model.setBname(cursor.getString(12));
				model.setVoicePath(cursor.getString(13));
				model.setVoiceSec(cursor.getInt(14));
				model.setPub(cursor.getInt(15));
	            model.setAuthId(cursor.getString(16));
			}

			cursor.close();
		}
		return model;
	}

	/**
	 * 获取最新的草稿实体类
	 * 
	 * @param type
	 * @return
	 */
	public ForumDraftModel getLatestDraftByType(int type) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("d_id,");
		sb.append("d_title,");
		sb.append("d_content,");
		sb.append("d_img_path,");
		sb.append("d_create_time,");
		sb.append("d_uid,");
		sb.append("d_state,");
		sb.append("d_type,");
		sb.append("d_fid,");
		sb.append("d_tid,");
		sb.append("d_quote,");
		sb.append("d_img_success,");
		sb.append("d_bname,");
		sb.append("d_temp,");
		sb.append("d_enble_loc,");
		sb.append("d_tag_id,");
		sb.append("d_pub,");
        sb.append("d_auth_id");

        sb.append(" from ");
		sb.append("Draft");

		sb.append(" where ");
		sb.append("d_state");
		sb.append(" =?");
		sb.append(" and ");
		sb.append("d_type");
		sb.append(" = ?");
		// Descending d_create_time with limit 1 picks the newest state-32 draft of this type, or
		// null when there is none.
		sb.append(" order by ");
		sb.append("d_create_time");
		sb.append(" desc limit 1");

		Cursor cursor = db.rawQuery(sb.toString(), new String[] {
				String.valueOf(32), String.valueOf(type) });

		ForumDraftModel model = null;
		if (cursor.moveToNext()) {
			model = new ForumDraftModel();
			model.setDid(cursor.getInt(0));
			model.setTitle(cursor.getString(1));
			model.setContent(cursor.getString(2));
			model.setCtime(cursor.getLong(4));
			model.setUid(cursor.getString(5));
			model.setState(cursor.getInt(6));
			model.setStype(cursor.getInt(7));
			model.setFid(cursor.getString(8));
			model.setTid(cursor.getString(9));
			model.setQuote(cursor.getInt(10));
			model.setImgSuccess(cursor.getInt(11));
			model.setBname(cursor.getString(12));
			model.setVoicePath(cursor.getString(13));
			model.setVoiceSec(cursor.getInt(14));
			model.setTagId(cursor.getString(15));
			model.setPub(cursor.getInt(16));
            model.setAuthId(cursor.getString(17));
		}
		cursor.close();

		return model;
	}

	/*---------------------------------草稿表前面和后面的分隔线------------------------------*/

	public boolean insertImage(ForumDraftModel.Image image,SQLiteDatabase db) {
		// A null db fetches the writable database, so callers working outside a transaction can
		// pass null. insertDraft passes its own handle so that each insert joins its transaction.
		if(db == null){
			db = DraftDbHelper.getInstance(context)
					.getWritableDatabase();
		}
		ContentValues cv = new ContentValues();
		cv.put("image_url", image.getImageUrl());
		cv.put("image_state", image.getImageState());
		cv.put("image_draft_id", image.getImageDraftId());

		Long result = db.insert("Images", null, cv);
		// Any row id of zero or less, including -1 for a failed insert, is reported as false.
		if (result <= 0) {
			return false;
		}
		return true;
	}

    /**
     * Returns null for a null or empty list, and otherwise a list of the images actually inserted.
     * Empty URLs are skipped and a failed insert drops that image, so two URLs with one empty give
     * at most one image. The returned images carry no image_id.
     */
    public List<ForumDraftModel.Image> insertImages(List<String> imgUrls,int draftId){
        List<ForumDraftModel.Image> images = null;
        if(imgUrls != null && imgUrls.size() != 0){
            SQLiteDatabase db = DraftDbHelper.getInstance(context)
                    .getWritableDatabase();

            images = new ArrayList<>();
            db.beginTransaction();
            for (int i = 0; i < imgUrls.size(); i++) {
                String imgUrl = imgUrls.get(i);
                if(!TextUtils.isEmpty(imgUrl)){
                    ContentValues cv = new ContentValues();
                    ForumDraftModel.Image img = new ForumDraftModel.Image();
                    img.setImageUrl(imgUrl);
                    img.setImageState(0);
                    img.setImageDraftId(draftId);

                    cv.put("image_url", img.getImageUrl());
                    cv.put("image_state", img.getImageState());
                    cv.put("image_draft_id", img.getImageDraftId());

                    Long result = db.insert("Images", null, cv);
                    if (result > 0) {
                        images.add(img);
                    }
                }

            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return images;
    }

	/**
	 * Writes the uploaded URL and the new state onto one image, found by image_id.
	 * listSuccessImagePaths returns that URL only once the state is 1.
	 */
	public void updateImageSuccess(int imageId, String imgSuccessUrl,int state) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("image_success_url", imgSuccessUrl);
		cv.put("image_state", state);

		db.update("Images", cv,
				"image_id = ?",
				new String[] { String.valueOf(imageId) });
	}

	/**
	 * 获取要上传的文件
	 * 
	 * @param did
	 * @return
	 */
	public ForumDraftModel.Image getPendingImage(int did) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("image_id,");
		sb.append("image_url,");
		sb.append("image_state,");
		sb.append("image_draft_id");

		sb.append(" from ");
		sb.append("Images");

		sb.append(" where ");
		sb.append("image_state");
		sb.append(" = ?");
		sb.append(" and ");
		sb.append("image_draft_id");
		sb.append(" =?");
		sb.append(" limit 1");

		// Both insert paths give new images state 0, so this returns one image of the draft still
		// at its starting state, or null when none is left. No order is given, so SQLite decides
		// which one.
		Cursor cursor = db.rawQuery(sb.toString(), new String[] {
				String.valueOf(0), String.valueOf(did) });

		ForumDraftModel.Image image = null;
		while (cursor.moveToNext()) {
			image = new ForumDraftModel.Image();
			image.setImageId(cursor.getInt(0));
			image.setImageUrl(cursor.getString(1));
			image.setImageState(cursor.getInt(2));
			image.setImageDraftId(cursor.getInt(3));

		}

		cursor.close();
		return image;
	}

	/**
	 * Counts every image of the draft, whatever its state.
	 */
	public int countImages(int draftId) {
		int count = 0;
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		StringBuffer sb = new StringBuffer();
		sb.append("select count(*)");
		sb.append(" from ");
		sb.append("Images");

		sb.append(" where ");
		sb.append("image_draft_id");
		sb.append(" =?");

		Cursor cursor = db.rawQuery(sb.toString(),
				new String[] { String.valueOf(draftId)});
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}

		cursor.close();

		return count;
	}

	public ArrayList<String> listSuccessImagePaths(int draftId) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("image_success_url");

		sb.append(" from ");
		sb.append("Images");

		sb.append(" where ");
		sb.append("image_draft_id");
		sb.append(" = ? and ");
		sb.append("image_state");
		sb.append("= ?");

		Cursor cursor = db.rawQuery(
				sb.toString(),
				new String[] { String.valueOf(draftId),
						String.valueOf(1) });

		ArrayList<String> paths = new ArrayList<String>();
		while (cursor.moveToNext()) {
			paths.add(cursor.getString(0));
		}

		cursor.close();

		return paths;
	}

	/**
	 * Loads only the id, URL, state and draft id, so these images never carry the success URL.
	 */
	public List<ForumDraftModel.Image> listImagesByDraft(int draftId) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getReadableDatabase();

		StringBuffer sb = new StringBuffer();
		sb.append("select ");
		sb.append("image_id,");
		sb.append("image_url,");
		sb.append("image_state,");
		sb.append("image_draft_id");

		sb.append(" from ");
		sb.append("Images");

		sb.append(" where ");
		sb.append("image_draft_id");
		sb.append(" = ?");

		Cursor cursor = db.rawQuery(sb.toString(), new String[] { String.valueOf(draftId) });

		List<ForumDraftModel.Image> imgs = new ArrayList<ForumDraftModel.Image>();
		while (cursor.moveToNext()) {
			ForumDraftModel.Image image = new ForumDraftModel.Image();
			image.setImageId(cursor.getInt(0));
			image.setImageUrl(cursor.getString(1));
			image.setImageState(cursor.getInt(2));
			image.setImageDraftId(cursor.getInt(3));
			imgs.add(image);

		}

		cursor.close();
		return imgs;
	}
	
	/**
	 * 删除图片记录，物理删除，不是假删除
	 * 
	 * @param fid
	 */
	public void deleteImage(int fid) {
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getWritableDatabase();
		// The parameter named fid is matched against image_id.
		db.delete("Images", "image_id"
				+ " = ?", new String[] { String.valueOf(fid) });
	}

	/**
	 * 删除某一草稿下的所有图片，物理删除，不是假删除
	 * 
	 * @param did
	 */
	public void deleteImagesByDraft(int did) {
		// Called by delete after the draft row is removed. Called alone, it leaves the draft row
		// in place.
		SQLiteDatabase db = DraftDbHelper.getInstance(context)
				.getWritableDatabase();
		db.delete("Images",
				"image_draft_id = ?",
				new String[] { String.valueOf(did) });
	}

}
