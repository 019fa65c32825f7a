// The regulation lines of one mesh.
package regulationline;

import java.util.ArrayList;

public class RegulationLineSet extends ArrayList<RegulationLine> {
}
