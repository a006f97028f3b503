package lengths;

import tables.UnitConverterTable;

/** Length table: metres per unit, in the order of @array/clc_length_units. */
public class LengthConverter extends UnitConverterTable {
    public LengthConverter() {
        super(new double[] {1000, 1, 0.01, 0.001, 1609.344, 0.9144, 0.3048, 0.0254, 1852});
    }
}
