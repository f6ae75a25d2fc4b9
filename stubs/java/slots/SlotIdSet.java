// Stand-in for the Jetpack Compose ui SubcomposeSlotReusePolicy.SlotIdsSet (renamed) slots.SlotIdSet (compile stand-in: called members only).
package slots;

public class SlotIdSet {
    public java.util.Set<Object> ids;
}
