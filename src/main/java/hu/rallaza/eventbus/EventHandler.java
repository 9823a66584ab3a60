/*
 * Class annotation kept at run time so that EventBus can read a listener's run mode by reflection.
 */
package hu.rallaza.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Handler of the events.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {

	RunMode mode();

}
