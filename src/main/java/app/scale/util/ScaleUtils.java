/*
 * Scale helpers: normalizing a weight reading, checking decimal text, building the SDK user info
 * from a user and a scale, and mapping resolution codes to step sizes.
 */
package app.scale.util;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.wsp.model.send.UserInfo;

import app.log.WspLogger;

import java.util.regex.Pattern;

/**
 * 秤相关的工具类
 */
public class ScaleUtils {

    /**
     * Divides by ten until the value is at most 300. For example, ref 10 and weight 65.5 give 655,
     * which becomes 65.5. Values of 300 or less are returned unchanged.
     */
    public static double scaleToRange(int ref, double weight) {
        double value = ref * weight;
        while (value > 300) {
            value /= 10;
        }
        return value;
    }

    /**
     * Requires at least one digit, with at most three digits before an optional dot. So "1234" and
     * "-.5" match, but "1234.5" does not. The pattern is compiled on every call.
     */
    public static boolean isDecimal(String value) {
        return Pattern.compile("^[-+]?\\d{0,3}\\.?\\d+$").matcher(value).matches();
    }

    /**
     * Swaps 0 and 1. Any other value logs a warning and falls back to 0.
     */
    private static int toSdkGender(int gender) {
        if (gender == 0) {
            return 1;
        }
        if (gender == 1) {
            return 0;
        }
        WspLogger.logWspWarning("BleUser 传入的性别错误，设置默认为男");
        return 0;
    }

    /**
     * 构建用户信息
     */
    public static UserInfo buildUserInfo(BleUser u, BleScale s) {
        UserInfo info = new UserInfo();
        info.u(u.getHeight());
        info.A(u.q());
        info.t(toSdkGender(u.l()));
        info.m(u.a());
        info.y(u.s());
        int p = u.e();
        // Forces the value to 7 when s.F() holds and either compat.B() or s.s() is false.
        // Otherwise u.e() is kept.
        if (s.F() && (!app.sqlite.compat.B() || !s.s())) {
            p = 7;
        }
        info.n(p);
        info.s(u.h());
        info.z(u.n());
        info.q(app.sqlite.compat.A());
        info.v(app.sqlite.compat.C());
        info.x(app.sqlite.compat.D());
        info.p(u.z());
        info.o(u.x());
        return info;
    }


    /**
     * Codes 1 to 7 give step sizes from 0.5 down to 0.005. Any other code returns 0.0.
     */
    public static double getResolution(int v) {
        double resolution = 0.0;
        switch (v) {
            case 1: {
                resolution = 0.5;
                break;
            }
            case 2: {
                resolution = 0.2;
                break;
            }
            case 3: {
                resolution = 0.1;
                break;
            }
            case 4: {
                resolution = 0.05;
                break;
            }
            case 5: {
                resolution = 0.02;
                break;
            }
            case 6: {
                resolution = 0.01;
                break;
            }
            case 7: {
                resolution = 0.005;
                break;
            }
        }
        return resolution;
    }
}
