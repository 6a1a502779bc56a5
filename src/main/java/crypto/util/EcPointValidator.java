package crypto.util;

import java.math.BigInteger;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

/**
 * 椭圆曲线公钥校验工具
 */
public class EcPointValidator {

    /**
     * 判断点是否落在给定的椭圆曲线上。
     *
     * @param x X 坐标
     * @param y Y 坐标
     * @param spec 曲线参数
     * @return 是否在曲线上
     */
    public static boolean isOnCurve(BigInteger x, BigInteger y, ECParameterSpec spec) {
        EllipticCurve curve = spec.getCurve();
        BigInteger a = curve.getA();
        BigInteger b = curve.getB();
        // This cast throws ClassCastException for curves over a binary field; only prime-field
        // curves are supported.
        BigInteger p = ((ECFieldFp) curve.getField()).getP();

        // 等式右边 = x^3 + a*x + b (mod p)
        BigInteger rhs = x.pow(3).add(a.multiply(x)).add(b).mod(p);
        BigInteger lhs = y.pow(2).mod(p);

        // BigInteger.equals compares values. Both sides are already reduced into [0, p).
        return lhs.equals(rhs);
    }

    /**
     * 验证给定公钥是否落在曲线上。
     *
     * @param publicKey 椭圆曲线公钥
     * @param spec 曲线参数
     * @return 是否有效
     */
    public static boolean isValidPublicKey(ECPublicKey publicKey, ECParameterSpec spec) {
        ECPoint point = publicKey.getW();
        // For the point at infinity, getAffineX returns null, so isOnCurve throws
        // NullPointerException.
        return isOnCurve(point.getAffineX(), point.getAffineY(), spec);
    }
}
