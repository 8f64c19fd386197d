package app.ast.bridge;

import android.content.Context;
import android.util.Log;

/**
 * The SDK's Java-side logger. Each entry is built from a tag and parts (message numbers, values,
 * causes) and written to the Android log by {@link Entry#log()}. Message numbers stay numbers.
 */
public class AppLogger {

    public static final AppLogger LOG = new AppLogger();

    public Context context;

    public static String tagFor(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static String tag(Class<?> clazz) {
        return tagFor(clazz);
    }

    public static String classTag(Class<?> clazz) {
        return tagFor(clazz);
    }

    public static String createTag(Class<?> clazz) {
        return tagFor(clazz);
    }

    public static String getTag(Class<?> clazz) {
        return tagFor(clazz);
    }

    public static String tagOf(Class<?> clazz) {
        return tagFor(clazz);
    }

    public static String objectTag(Object object) {
        return tagFor(object.getClass());
    }

    public static String tagForObject(Object object) {
        return objectTag(object);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Entry withTag(String tag) {
        return new Entry(tag);
    }

    public Entry d(String tag) {
        return withTag(tag);
    }

    public Entry debug(String tag) {
        return withTag(tag);
    }

    public Entry forTag(String tag) {
        return withTag(tag);
    }

    public Entry tag(String tag) {
        return withTag(tag);
    }

    public Entry message(Object part) {
        return withTag("AstSdk").add(part);
    }

    public static class Entry {
        public final String tag;
        public final StringBuilder text = new StringBuilder();
        public Throwable cause;

        public Entry(String tag) {
            this.tag = tag;
        }

        public Entry add(Object part) {
            if (part instanceof Throwable) {
                cause = (Throwable) part;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
            return this;
        }

        public Entry append(Object part) {
            return add(part);
        }

        public Entry appendMessage(Object part) {
            return add(part);
        }

        public Entry appendText(Object part) {
            return add(part);
        }

        public Entry appendValue(Object part) {
            return add(part);
        }

        public Entry arg(Object part) {
            return add(part);
        }

        public Entry cause(Object part) {
            return add(part);
        }

        public Entry code(Object part) {
            return add(part);
        }

        public Entry detail(Object part) {
            return add(part);
        }

        public Entry error(Object part) {
            return add(part);
        }

        public Entry event(Object part) {
            return add(part);
        }

        public Entry exception(Object part) {
            return add(part);
        }

        public Entry flag(Object part) {
            return add(part);
        }

        public Entry id(Object part) {
            return add(part);
        }

        public Entry longValue(Object part) {
            return add(part);
        }

        public Entry message(Object part) {
            return add(part);
        }

        public Entry msg(Object part) {
            return add(part);
        }

        public Entry num(Object part) {
            return add(part);
        }

        public Entry number(Object part) {
            return add(part);
        }

        public Entry param(Object part) {
            return add(part);
        }

        public Entry plainText(Object part) {
            return add(part);
        }

        public Entry status(Object part) {
            return add(part);
        }

        public Entry str(Object part) {
            return add(part);
        }

        public Entry text(Object part) {
            return add(part);
        }

        public Entry url(Object part) {
            return add(part);
        }

        public Entry value(Object part) {
            return add(part);
        }

        public Entry withCause(Object part) {
            return add(part);
        }

        public Entry withId(Object part) {
            return add(part);
        }

        public Entry withParameter(Object part) {
            return add(part);
        }

        public void log() {
            Log.d(tag, text.toString(), cause);
        }
    }
}
