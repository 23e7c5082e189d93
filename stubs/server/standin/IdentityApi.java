/*
 * Stand-in backend (part of the stand-in server): identity/postData stores a registered user's
 * application for shop approval (pending, audit "0", which login then reports as identity1), and
 * identity_sample/samplephoto answers the sample photos seeded for a shop type and photo kind.
 * Applications are decided outside the app: seed.json holds accounts in each state.
 */
package standin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class IdentityApi {
    private static final String[] PHOTOS = {"photoLicense", "photoHand", "photoStore"};

    IdentityApi(StandInServer s) {
        s.route("identity/postData", this::apply);
        s.route("identity_sample/samplephoto", this::samples);
    }

    private Object apply(Call c) throws StandInServer.Refused {
        Map<String, Object> account = c.account("accountId");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("accountid", account.get("id"));
        row.put("identityType", c.require("identityType", "请选择门店类型"));
        for (String field : PHOTOS) {
            String id = c.require(field, "请上传认证图片");
            if (c.db.byId("photo", id) == null) {
                throw new StandInServer.Refused("0002", "请上传认证图片");
            }
            row.put(field, id);
        }
        row.put("audit", "0");
        row.put("timeline", String.valueOf(System.currentTimeMillis() / 1000));
        row.put("identitytime", "");
        c.db.insert("identity", row);
        account.put("identity1", "0");
        return null;
    }

    /** The sample photos are files under stubs/server/files, served once they are asked for. */
    private Object samples(Call c) throws StandInServer.Refused {
        List<Map<String, Object>> photos = new ArrayList<>();
        for (Map<String, Object> row : c.db.where("photo", r -> c.param("identityType").equals(r.get("identityType"))
                && c.param("phototype").equals(r.get("phototype")))) {
            String url = row.get("url").toString();
            String path = url.substring(url.indexOf("/files/"));
            if (!c.db.files.containsKey(path)) {
                try (InputStream in = IdentityApi.class.getResourceAsStream(path)) {
                    c.db.files.put(path, in.readAllBytes());
                } catch (Exception e) {
                    continue;
                }
            }
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("url", url);
            photos.add(photo);
        }
        if (photos.isEmpty()) {
            throw new StandInServer.Refused("0051", "暂无参考图片");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("photo", photos);
        return content;
    }
}
