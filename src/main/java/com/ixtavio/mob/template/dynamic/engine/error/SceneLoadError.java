package com.ixtavio.mob.template.dynamic.engine.error;

/**
 * Why a template could not be turned into scenes.
 */
public class SceneLoadError {
    /** The template directory or its template.json is missing or unreadable. */
    public static final int CODE_TEMPLATE_NOT_FOUND = 10001;
    /** template.json is not a valid template. */
    public static final int CODE_TEMPLATE_PARSE = 10002;

    private final int code;
    private final String message;

    public SceneLoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
