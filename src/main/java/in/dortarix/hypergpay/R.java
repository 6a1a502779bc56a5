package in.dortarix.hypergpay;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int hyper_gpay_build_version = 2132020018;
        public static int hyper_gpay_version = 2132020019;
    }
}
