/*
 * Lets a host expose its LocationController to code that only holds this interface.
 */
package app.ui;

/** 提供位置控制器的宿主。 */
public interface LocationHost {
    LocationController getController();
}
