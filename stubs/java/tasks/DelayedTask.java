// Stand-in for an unidentified library task (renamed) tasks.DelayedTask, held by the library holder app/flags/Pair (compile stand-in: called members only).
package tasks;

public class DelayedTask {
}
