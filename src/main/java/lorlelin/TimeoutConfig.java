/*
 * Runtime-retained annotation on a type that gives one timeout in seconds for all phases.
 */
package lorlelin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Service类统一的超时时间（秒）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TimeoutConfig {
    int timeout();
}
