package sm.pmmail;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
