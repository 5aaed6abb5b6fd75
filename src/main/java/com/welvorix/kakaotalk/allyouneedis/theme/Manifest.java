/*
 * Exposes one permission name as a string constant that other code can reference by field instead
 * of literal.
 */
package com.welvorix.kakaotalk.allyouneedis.theme;

public final class Manifest {
    public static final class permission {
        public static final String V1="com.kakao.talk.theme.V1";
    }
}
