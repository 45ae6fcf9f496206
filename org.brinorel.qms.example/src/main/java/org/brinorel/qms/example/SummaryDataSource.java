package org.brinorel.qms.example;

import java.util.Iterator;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

/**
 * The custom data source of the summary report: one row (name, value) for each of its arguments.
 */
public class SummaryDataSource implements JRDataSource {

    private Iterator<Map.Entry<String, Object>> rows;
    private Map.Entry<String, Object> row;

    public SummaryDataSource(Map<String, Object> arguments) {
        rows = arguments.entrySet().iterator();
    }

    public boolean next() {
        row = rows.hasNext() ? rows.next() : null;
        return row != null;
    }

    public Object getFieldValue(JRField field) {
        return "name".equals(field.getName()) ? row.getKey() : row.getValue();
    }
}
