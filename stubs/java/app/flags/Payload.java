// Stand-in for an unidentified library payload (renamed, unqualified in its package) app.flags.Payload, held by the library holder app/flags/Pair (compile stand-in: called members only).
package app.flags;

public class Payload {
}
