/*
 * Builds request signatures. getSignatrue lists ddekey first, then each business parameter as its
 * JSON text, then calltime. sigParams joins them as key=value text, strips non-alphanumerics,
 * appends the secret key and hashes the result with PasswordUtil.sha256Encode. The class holds no
 * state and cannot be instantiated.
 */
package com.example.jtxx.net.pwd;

import com.example.jtxx.util.EmptyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接口的调用类
 */
public class CallUtils {

    /**
     * <p>根据接口的调用参数生成签名<p>
     * <p>签名算法 ------ paramString = "ddekey=DdeKey(k=v...)calltime=CallTime" </p>
     * <p>signature = sha256Encode(paramString + SecretKey)<p>
     * <p>paramString 去除所有非字母数字字符及空格<p>
     *
     * @param ddeKey     数据交换平台的ddekey
     * @param secretKey  秘钥
     * @param paramData  业务逻辑参数对应的JSONObject集合
     * @param callTime   接口的调用时间（例：2016-01-11 10:01:01）
     * @return 签名
     * @throws Exception
     */
    public static String getSignatrue(String ddeKey, String secretKey, Map<String, JSONObject> paramData,
                                      String callTime) throws Exception {
        // An empty ddekey or secret key fails before any work is done; callTime is not checked.
        if (EmptyUtil.isEmpty(ddeKey) || EmptyUtil.isEmpty(secretKey))
            throw new RuntimeException("缺少数据交换平台 DdeKey : SecretKey");
        List<String[]> paramList = new ArrayList<String[]>();
        paramList.add(new String[]{"ddekey", ddeKey});
        if (!EmptyUtil.isEmpty(paramData)) {
            // Parameters enter the signed text in the map's iteration order, so the map type
            // passed in can change the signature for the same data.
            for (Iterator<Map.Entry<String, JSONObject>> it = paramData.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, JSONObject> item = it.next();
                String jo;
                try {
                    jo = item.getValue().toString();
                } catch (Exception e) {
                    // A null value, or one whose toString throws, is reported by its key.
                    throw new RuntimeException("参数：" + item.getKey() + "的JSONObject值无法toString");
                }
                paramList.add(new String[]{item.getKey(), jo});
            }
        }
        paramList.add(new String[]{"calltime", callTime});
        return sigParams(paramList, secretKey);
    }

    private CallUtils() {
    }

    private static String sigParams(List<String[]> paramList, String secretKey) {
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < paramList.size(); i++) {
            String[] item = paramList.get(i);
            ret.append("").append(item[0]);
            ret.append("=").append(item[1]);
        }
        // Drops every character outside ASCII letters and digits, including non-ASCII text, plus
        // any whitespace after it, then removes leftover spaces; "ddekey=K1calltime=10:01" becomes
        // "ddekeyK1calltime1001".
        String temp = ret.toString().replaceAll("[^a-zA-Z0-9]\\s*", "").replaceAll(" ", "");
        // The secret key is appended after stripping, so it is hashed exactly as given.
        return PasswordUtil.sha256Encode(new StringBuffer(temp).append(secretKey).toString());
    }
}
