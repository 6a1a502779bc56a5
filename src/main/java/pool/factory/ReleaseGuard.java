/*
 * Tracks whether a pooled object has been released: FactoryPool sets the flag through
 * package-private setReleased, and assertNotReleased throws IllegalStateException while it is set.
 * The private constructor leaves the nested implementation as the only subclass.
 */
package pool.factory;

import androidx.annotation.NonNull;

// 记录对象是否已释放回池中
public abstract class ReleaseGuard {
    /**
     * Creates a new instance.
     */
    @NonNull
    public static ReleaseGuard create(){
        return new ReleaseGuardImpl();
    }

    // 不支持外部构造调用
    private ReleaseGuard(){
    }

    /**
     * 设置是否已释放.
     */
    abstract void setReleased(boolean released);

    /**
     * 如果已被标记为释放则抛出异常。
     */
    public abstract void assertNotReleased();

    private static class ReleaseGuardImpl extends ReleaseGuard {
        /**
         * volatile, so a release on one thread is seen by assertNotReleased on another.
         */
        private volatile boolean released;

        ReleaseGuardImpl() {
            super();
        }

        // 设置释放
        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }

        // 断言未释放
        @Override
        public void assertNotReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
