/*
 * Describes one downloadable firmware package as plain public fields, read from and written to
 * JSON by the nested Converter. The Converter never touches curVersion, so it has to be set
 * separately, as OtaResult.updateCurVersion does.
 */
package app.model;

import app.json.core.api.ClientException;
import app.json.core.api.JsonAdapter;
import app.json.core.api.JsonConverter;
import app.json.core.api.JsonElement;
import app.json.core.api.JsonObject;

import java.io.File;

@JsonAdapter(UpgradeInfo.Converter.class)
public class UpgradeInfo {
    /** 软件版本名称 */
    public String name;
    /** 设备型号 */
    public String model;
    /** 软件类型 */
    public String type;
    /** 版本号 */
    public String version;
    public int code;
    /** 升级类型，默认 no */
    public String upType = "no";
    /** 升级内容 */
    public String note;
    /** 下载地址 */
    public String url;
    /** 软件包的MD5 */
    public String md5;
    /** 文件大小 */
    public int size;
    /** 该版本发布时间 */
    public long updateAt;
    /** ota升级返回的taskId */
    public String taskId;
    /** 需要手动添加的字段 */
    public String curVersion;

    public File resolveFile(String parent) {
        // Names the file type_version followed by the URL's extension. Type "dsp", version "1.2"
        // and a URL ending in "fw.img" give "dsp_1.2.img" under parent. A null url makes
        // getExtension's parameter check throw.
        File file = new File(parent, type + "_" + version + OtaResult.extensionOf(url));
        return file;
    }

    static class Converter implements JsonConverter<UpgradeInfo> {

        @Override
        public Class<UpgradeInfo> getType() {
            return UpgradeInfo.class;
        }

        @Override
        public UpgradeInfo fromJson(JsonElement json) throws ClientException {
            UpgradeInfo bean = new UpgradeInfo();
            JsonObject obj = json.getAsJsonObject();
            bean.name = obj.getString("name");
            bean.model = obj.getString("model");
            bean.type = obj.getString("type");
            bean.version = obj.getString("version");
            bean.code = obj.getInt("code");
            // Overwrites the "no" default with whatever getString returns, so the default only
            // holds for objects built directly.
            bean.upType = obj.getString("upType");
            bean.note = obj.getString("note");
            bean.url = obj.getString("url");
            bean.md5 = obj.getString("md5");
            bean.size = obj.getInt("size");
            Long updateAt = obj.getObject("updateAt", Long.class);
            // A null result from getObject becomes 0 rather than failing on unboxing.
            bean.updateAt = updateAt == null ? 0 : updateAt;
            bean.taskId = obj.getString("taskId");
            return bean;
        }

        @Override
        public JsonElement toJson(UpgradeInfo obj) {
            JsonObject bean = new JsonObject();
            bean.put("name", obj.name);
            bean.put("model", obj.model);
            bean.put("type", obj.type);
            bean.put("version", obj.version);
            bean.put("code", obj.code);
            bean.put("upType", obj.upType);
            bean.put("note", obj.note);
            bean.put("url", obj.url);
            bean.put("md5", obj.md5);
            bean.put("size", obj.size);
            bean.put("updateAt", obj.updateAt);
            bean.put("taskId", obj.taskId);
            return bean;
        }
    }
}
