/*
 * Strategy that turns one WorkoutLog into a double energy value.
 */
package callback;

import com.obvivio.basic.models.WorkoutLog;

public interface EnergyProvider {
    double getEnergy(WorkoutLog log);
}
