// Part of the stand-in for the z.td component library: JSON to beans (fastjson).
package z.td.component.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

public class JsonUtil {

    /** The bean, or null when the text does not parse. */
    public static <T> T parseObject(String json, Class<T> type) {
        try {
            return JSON.parseObject(json, type);
        } catch (Exception e) {
            LogUtil.e("json", e.getMessage());
            return null;
        }
    }

    /** The beans, or null when the text is empty or does not parse. */
    public static <T> ArrayList<T> parseArray(String json, Class<T> type) {
        try {
            return json == null || json.isEmpty() ? null : new ArrayList<T>(JSON.parseArray(json, type));
        } catch (Exception e) {
            LogUtil.e("json", e.getMessage());
            return null;
        }
    }
}
