// Stand-in for the Jetpack Compose ui SubcomposeSlotReusePolicy (renamed) slots.ReusePolicy (compile stand-in: called members only).
package slots;

public interface ReusePolicy {
    boolean areCompatible(Object slotId, Object reusableSlotId);

    void retainSlots(SlotIdSet slotIds);
}
