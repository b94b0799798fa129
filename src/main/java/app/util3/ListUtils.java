package app.util3;

import app.styleable.ArrayUtils;

import java.util.List;

public final class ListUtils {
    public static List listOf(Object obj) {
        return ArrayUtils.asList(new Object[]{obj});
    }
}
