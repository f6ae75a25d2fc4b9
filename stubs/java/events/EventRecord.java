// Stand-in for the Google datatransport EventInternal (renamed) events.EventRecord (compile stand-in: called members only).
package events;

public class EventRecord {
}
