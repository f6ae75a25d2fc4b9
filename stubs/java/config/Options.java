// Stand-in for the Firebase FirebaseOptions (renamed) config.Options (compile stand-in: called members only).
package config;

public class Options {
}
