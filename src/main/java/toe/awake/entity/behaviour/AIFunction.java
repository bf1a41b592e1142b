/*
 * Single-method callback that each AIFunctions constant wraps to run its behaviour.
 */
package toe.awake.entity.behaviour;

import toe.awake.util.AIFunctionParams;

interface AIFunction {
    void run(AIFunctionParams params);
}
