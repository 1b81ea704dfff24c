/*
 * Shared numeric limits as compile-time constants: page sizes, a retry minimum, a thread minimum,
 * a cache cap and a request timeout in milliseconds.
 */
package app.common;

public class AppConfig {

    public static final int DEFAULT_PAGE_SIZE = 10;

    public static final int LIST_PAGE_SIZE = 20;

    public static final int MIN_RETRY = 2;

    public static final int MIN_THREADS = 4;

    public static final int MAX_CACHE_SIZE = 100;

    public static final long REQUEST_TIMEOUT_MS = 60000L;

}
