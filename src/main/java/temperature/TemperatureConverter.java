package temperature;

import tables.UnitConverterTable;

/**
 * Temperature scales by formula, not by ratio: through Celsius, in the order of
 * @array/clc_temperature_units (Celsius, Fahrenheit, Kelvin, Rankine).
 */
public class TemperatureConverter extends UnitConverterTable {
    /** The screen passes 15 (as the weight screen does); the four scales are fixed. */
    public TemperatureConverter(int table) {
        super(null);
    }

    @Override
    public double convert(double value, int from, int to) {
        double celsius = from == 1 ? (value - 32) * 5 / 9 : from == 2 ? value - 273.15
                : from == 3 ? (value - 491.67) * 5 / 9 : value;
        return to == 1 ? celsius * 9 / 5 + 32 : to == 2 ? celsius + 273.15
                : to == 3 ? (celsius + 273.15) * 9 / 5 : celsius;
    }
}
