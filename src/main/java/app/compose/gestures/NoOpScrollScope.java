package app.compose.gestures;

/**
 * Uses the default methods of {@link ScrollBehavior}.
 */
public final class NoOpScrollScope implements ScrollBehavior 
{ 
}
