package norlatro.worldflags;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
}
