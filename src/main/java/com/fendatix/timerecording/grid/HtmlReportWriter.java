/*
 * Collects report cells as ReportCell rows, then renders them as XML, HTML table rows or
 * separator-joined CSV text, or returns the raw rows for binary formats. startRow fixes the level
 * stamped on each following cell, addCell appends to the current row, and endRow stores that row,
 * so the calls must come in that order. In grouped mode, result transposes the collected rows so
 * that each becomes a column, and every cell is relabeled as a plain row.
 */
package com.fendatix.timerecording.grid;

import com.fendatix.timerecording.export.format.XmlHelper;
import com.fendatix.timerecording.export.layout.RowColorizer;
import com.fendatix.timerecording.filter.FilterLabel;
import com.fendatix.timerecording.tasks.RowColors;

import java.util.ArrayList;

public final class HtmlReportWriter extends ReportWriter {

	final ReportBuilder o;

	private final ArrayList rows;
	private ArrayList currentRow;
	private int currentLevel;

	private final boolean grouped;
	private final boolean useColors;
    private final RowColorizer rowColorizer;

	public HtmlReportWriter(ReportBuilder o, boolean grouped) {
		super(o);
		this.o = o;

		this.rows = new ArrayList();
		this.grouped = grouped;
		// Customer colours need grouped output. rowColorizer is then given the item of the first
		// cell in each output row.
		this.useColors = grouped && RowColors.hasCustomerColor;

        this.rowColorizer = new RowColorizer(o.options, o.mode.type);
	}

	/**
	 * Maps a row id to its XML element name: for example, 3 gives totals and any unlisted id gives
	 * others.
	 */
	private static String typeName(int rowId) {
        String typeName;
        switch(rowId) {
            case 3 : typeName = "totals"; break;
            case 4 : typeName = "percentages"; break;
            case 5 : typeName = "amounts"; break;
            case 6 : typeName = "amountsPercentage"; break;
            case 7 : typeName = "row"; break;
            case 2 : typeName = "tasks"; break;
            case 1 : typeName = "customers"; break;
            case 8 : typeName = "extra1"; break;
            case 9 : typeName = "extra2"; break;
            default : typeName = "others";
        }
        return typeName;
	}

	@Override
    public final void startRow(int rowId) {
		currentLevel = rowId;
		currentRow = new ArrayList();
	}

    @Override
    public final Object addCell(String id, String value, int alignment, boolean bold, FilterLabel item) {
		ReportCell cell = new ReportCell(id, value, alignment, bold, currentLevel, item);
		currentRow.add(cell);
		return cell;
	}

	@Override
    public final void endRow() {
		rows.add(currentRow);
	}

	@Override
    public final Object result() {
		final Object result;

		if (grouped) {
			// transpose: each collected row becomes a column
			final int columns = rows.size();
			final int rx;
			if (rows.size()>0) {
				// The cell count of the first collected row sets how many output rows there are.
				// An empty report gives zero rows.
				rx = ((ArrayList)rows.get(0)).size();
			}
			else {
				rx = 0;
			}
			ArrayList newRows = new ArrayList();
			for (int i=0;i<rx;i++) {
				newRows.add(new ArrayList());
			}
			for (int rxi=0;rxi<rx;rxi++) {
				for (int cxi=0;cxi<columns;cxi++) {
					ReportCell c = (ReportCell)((ArrayList)rows.get(cxi)).get(rxi);
					// After transposing, every cell carries level 7, so each XML row element is
					// named row.
					c.level = 7;
					((ArrayList)newRows.get(rxi)).add(c);
				}
			}
			result = newRows;
		}
		else {
			result = rows;
		}

        // Binary formats get the ReportCell rows themselves, including any style and amountValue
        // set on them, instead of text.
        if (o.options.isBinaryFormat()) {
            return result;
        }
        else {
    		StringBuilder sb = new StringBuilder();

            // xi counts output rows. Row 0 is the header and gets a fixed grey background in HTML.
            int xi =- 1;
    		for (Object currentRowObj : (ArrayList)result) {
    			ArrayList<ReportCell> currentRow = (ArrayList<ReportCell>)currentRowObj;
    			xi++;
    			int typeId = 0;
    			if (currentRow.size()>0) {
    				typeId = currentRow.get(0).level;
    			}

    			/*
    			 * row - open tag
    			 */
    			
    			if (useColors) {
    				// An empty row passes null to setItem.
    				rowColorizer.setItem(currentRow.size()>0 ? currentRow.get(0).source : null);
    			}
    			if (o.options.isXml) {
    				XmlHelper.openTag(sb, typeName(typeId));
    				sb.append(o.newline);
                }
            	else if (o.options.isHtml) {
            		sb.append("<tr ");
                    if (xi==0) {
                        sb.append("bgcolor=\"#d0d0d0\"");
                    }
            		else if (useColors) {
		            	sb.append(rowColorizer.getAttribute());
                    }
            		else {
            	    	// The remaining rows alternate by index: row 1 is light grey and row 2 is
            	    	// white.
            	    	sb.append(xi%2==0 ? "bgcolor=\"#ffffff\"" : "bgcolor=\"#eeeeee\"");
                    }
            		sb.append(">");
            	}

    			/*
    			 * row cells
    			 */

    			int ri = -1;
	    		for (ReportCell item : currentRow) {
	    			ri++;
	    			String id = item.key;
	        		String value = item.value;
	        		int alignment = item.alignment;
	    			boolean bold = item.bold;

	    			if (o.options.isXml) {
	    				XmlHelper.element(sb, id, value);
	                }
	                else if (o.options.isHtml) {
	                	// Alignment 5 right-aligns the cell; any other value gives a plain td.
	                	final String td = alignment == 5 ? "<td align=\"right\">" : "<td>";
        				sb.append(td);
	    				if (bold) { sb.append("<b>"); }
	    				if (value!=null) sb.append(value);
	    				if (bold) { sb.append("</b>"); }
	    				sb.append("</td>");
	                }
                    else if (!o.options.isBinaryFormat() && o.options.isCsv) {
        				// ri counts cells within the row, so the separator goes before every cell
        				// except the first.
        				if (ri>0) sb.append(o.options.separator);
        				if (value!=null) sb.append(value);
                    }
            	}

	    		// append row - close tag

	    		sb.append(o.newline);
	    		if (o.options.isXml) {
	    			XmlHelper.closeTag(sb, typeName(typeId));
	    			sb.append(o.newline);
	            }
	            else if (o.options.isHtml) {
	            	sb.append("</tr>").append(o.newline);
	            }
	    	}

	    	// The text comes back as a StringBuilder rather than a String.
	    	return sb;
    	}
	}
}
