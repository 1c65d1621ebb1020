/*
 * Runtime-retained annotation on a type that gives separate connect, read and write timeouts in
 * seconds, readable by reflection.
 */
package lorlelin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Service类分别设置的连接、读、写超时时间（秒）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SplitTimeoutConfig {
    int connectTimeout();

    int readTimeout();

    int writeTimeout();
}
