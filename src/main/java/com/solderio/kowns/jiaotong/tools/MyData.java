/*
 * Provides static helpers for the games. There is a voice table, random picks without repeats, a
 * shuffle that keeps two lists lined up, and loaders that read JSON arrays from res/raw into
 * beans. Both loaders go through readRawJson. On an IO or JSON error they print the trace and
 * return the items parsed up to that point, which can be an empty list.
 */
package com.solderio.kowns.jiaotong.tools;

import android.content.Context;

import com.solderio.kowns.jiaotong.R;
import com.solderio.kowns.jiaotong.bean.FlipBaen;
import com.solderio.kowns.jiaotong.bean.PinTuBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

public class MyData {
    /**
     * 图片 i+1 的语音（a1..a42 顺序）
     */
    public static int[] mp_a = {
            R.raw.a1, R.raw.a2, R.raw.a3, R.raw.a4, R.raw.a5, R.raw.a6, R.raw.a7,
            R.raw.a8, R.raw.a9, R.raw.a10, R.raw.a11, R.raw.a12, R.raw.a13, R.raw.a14,
            R.raw.a15, R.raw.a16, R.raw.a17, R.raw.a18, R.raw.a19, R.raw.a20, R.raw.a21,
            R.raw.a22, R.raw.a23, R.raw.a24, R.raw.a25, R.raw.a26, R.raw.a27, R.raw.a28,
            R.raw.a29, R.raw.a30, R.raw.a31, R.raw.a32, R.raw.a33, R.raw.a34, R.raw.a35,
            R.raw.a36, R.raw.a37, R.raw.a38, R.raw.a39, R.raw.a40, R.raw.a41, R.raw.a42};

    /**
     * 在 [0,bound) 中随机取 n 个不同的数，顺序随机；n==bound 即一个排列
     */
    public static int[] testA(int n, int bound) {
        // Shuffling the full range and then taking the first n elements avoids repeats without
        // retrying. n must not be larger than bound, or get goes past the end.
        List<Integer> all = new ArrayList<>();
        for (int i = 0; i < bound; i++) {
            all.add(i);
        }
        // For example, testA(3, 5) can shuffle to [4,0,2,1,3] and return {4,0,2}.
        Collections.shuffle(all);
        int[] result = new int[n];
        // n == 0 gives an empty array, and bound == 0 with n == 0 is also fine.
        for (int i = 0; i < n; i++) {
            result[i] = all.get(i);
        }
        return result;
    }

    /**
     * 两个列表按同一个随机排列打乱，保持下标对应
     */
    public static void shuffle1(List<String> list1, List<Integer> list2) {
        // Both shuffles use Randoms seeded with the same value. For two lists of equal size this
        // applies the same permutation, so list1[i] and list2[i] stay paired.
        long seed = new Random().nextLong();
        Collections.shuffle(list1, new Random(seed));
        Collections.shuffle(list2, new Random(seed));
    }

    /**
     * 读 res/raw 里的拼图数据（JSON 数组，每项 img_act、img_tishi、pintu[9]、kapian）
     */
    public static List<PinTuBean> getPinTuBaen(Context context, int rawId) {
        List<PinTuBean> list = new ArrayList<>();
        try {
            // All of the file is parsed before any bean is built. A malformed entry stops the
            // loop, and the entries read before it are kept.
            JSONArray array = readRawJson(context, rawId);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                JSONArray p = o.getJSONArray("pintu");
                String[] pintu = new String[p.length()];
                // The length of the pintu array follows the JSON and is not forced to 9.
                for (int j = 0; j < pintu.length; j++) {
                    pintu[j] = p.getString(j);
                }
                list.add(new PinTuBean(o.getString("img_act"), o.getString("img_tishi"), pintu, o.getString("kapian")));
            }
        } catch (IOException | JSONException e) {
            // The exception is logged, not thrown, so callers must handle an empty or short list.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 读取 res/raw 里的关卡列表（JSON 数组：pages 关卡号，img 关卡图片）
     */
    public static List<FlipBaen> getFlipBaen(Context context, int rawId) {
        List<FlipBaen> list = new ArrayList<>();
        try {
            JSONArray array = readRawJson(context, rawId);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // getInt and getString throw JSONException when a key is missing, which ends the
                // loop at that entry.
                list.add(new FlipBaen(o.getInt("pages"), o.getString("img")));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The whole raw resource is read as one UTF-8 string and parsed as a top-level JSON array, so
     * an object at the top level fails.
     */
    private static JSONArray readRawJson(Context context, int rawId) throws IOException, JSONException {
        try (InputStream in = context.getResources().openRawResource(rawId);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the entire
            // stream as one token. The resource must not be empty.
            return new JSONArray(scanner.useDelimiter("\\A").next());
        }
    }
}
