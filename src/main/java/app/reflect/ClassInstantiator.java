/*
 * Builds objects by class name through reflection and the no-argument constructor; any Exception
 * turns into null, so createFirst moves on to the next name and returns null for an empty or fully
 * failing list.
 */
package app.reflect;

import java.util.List;

public class ClassInstantiator {

    // 尝试实例化列表中的类，返回第一个成功的实例
    public static <T> T createFirst(List<String> classNames){
        for (int i = 0; i < classNames.size(); i++) {
            String className =  classNames.get(i);
            T instance = instantiate(className);
            if (instance != null) return instance;
        }
        return null;
    }

    // 通过反射实例化类
    public static <T> T instantiate(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            @SuppressWarnings("unchecked")
            T instance = (T) clazz.newInstance();
            return instance;
        } catch (Exception e) {
            // Errors such as ExceptionInInitializerError from Class.forName are not caught here.
            return null;
        }
    }
}
