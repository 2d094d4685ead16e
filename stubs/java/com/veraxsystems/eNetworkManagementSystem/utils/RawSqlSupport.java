package com.veraxsystems.eNetworkManagementSystem.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the host network management system's API: the databases whose raw SQL a module supports. */
@Retention(RetentionPolicy.RUNTIME)
public @interface RawSqlSupport {

    boolean MySQL() default false;

    boolean Oracle() default false;
}
