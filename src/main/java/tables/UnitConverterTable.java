package tables;

/**
 * Converts between the units of one quantity by factor ratio. The factors give each unit in the
 * quantity's base unit, in the order of the unit names of the converter screen's spinners.
 */
public class UnitConverterTable {
    /** Table ids: the area screen passes 14, the weight screen 15. */
    public static final int AREA = 14;
    public static final int WEIGHT = 15;

    /** Square metres per unit, in the order of @array/clc_area_units. */
    static final double[] SQUARE_METRES = {1e6, 1e4, 1, 1e-4, 2589988.110336, 4046.8564224, 40.468564224,
            0.83612736, 0.09290304, 0.00064516};
    /** Kilograms per unit, in the order of @array/clc_weight_units. */
    static final double[] KILOGRAMS = {1000, 100, 1, 1e-3, 1e-6, 0.45359237, 0.028349523125, 6.35029318};

    public final double[] factors;

    public UnitConverterTable(int table) {
        this(table == AREA ? SQUARE_METRES : KILOGRAMS);
    }

    protected UnitConverterTable(double[] factors) {
        this.factors = factors;
    }

    /** value in unit from, given in unit to (units by spinner position). */
    public double convert(double value, int from, int to) {
        return value * factors[from] / factors[to];
    }
}
