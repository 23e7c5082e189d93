/*
 * Stand-in backend (part of the stand-in server): upload/photo keeps the file, serves it back by
 * URL, and answers its photo id; other endpoints refer to photos by that id.
 */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;

class UploadApi {
    static final String FILES = "http://files.standin.example/files/";

    UploadApi(StandInServer s) {
        s.route("upload/photo", this::upload);
    }

    private Object upload(Call c) throws StandInServer.Refused {
        byte[] bytes = c.file("upload_file");
        if (bytes == null || bytes.length == 0) {
            throw new StandInServer.Refused("0007", "图片上传失败");
        }
        Map<String, Object> photo = c.db.insert("photo", new LinkedHashMap<>());
        String path = "/files/" + photo.get("id") + ".jpg";
        c.db.files.put(path, bytes);
        photo.put("url", FILES + photo.get("id") + ".jpg");
        return Integer.parseInt(photo.get("id").toString());
    }

    /** The photo as the beans read it, {id, url}, or null for an unknown id. */
    static Map<String, Object> photo(Db db, Object id) {
        Map<String, Object> photo = db.byId("photo", id);
        return photo == null ? null : new LinkedHashMap<>(photo);
    }

    /** The photo's URL, "" for an unknown id. */
    static String url(Db db, Object id) {
        Map<String, Object> photo = db.byId("photo", id);
        return photo == null ? "" : photo.get("url").toString();
    }
}
