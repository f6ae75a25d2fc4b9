// Stand-in for the Play Billing internal override sync strategy (renamed) overrides.OverrideSource (compile stand-in: called members only).
package overrides;

public class OverrideSource {
}
