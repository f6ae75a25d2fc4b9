// Stand-in for the renamed Compose text OffsetMapping interface ranges.StepMapper (compile stand-in: called members only).
package ranges;

public interface StepMapper {
    int stepForward(int offset);

    int stepBackward(int offset);
}
