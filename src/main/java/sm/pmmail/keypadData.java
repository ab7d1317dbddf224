/*
 * Holds one item row as strings: an id, display text, quantity, price and a field named facking,
 * with setters for the last three. toString returns the display text, so a list adapter shows that
 * text.
 */
package sm.pmmail;

class keypadData {
	String idtext;
	 String prices;
	 String facking;
	 String qty;
    String dataText;
    
    public keypadData(String idtexts,String dataTexts,String qtys,String pricess,String fackings){
        super();
        this.dataText = dataTexts;
        this.idtext = idtexts;
        this.qty = qtys;
        // A price given as the literal "NULL" is stored as "0"; a null argument throws here.
        this.prices = pricess.equals("NULL")?"0":pricess;
        this.facking = fackings;
    }
    public String getidText() {
			return idtext;
		}
    public  String getdataText() {
		return dataText;
	}
    
    public   String getqty() {
		return qty;
	}
    public void setqty(String values) {
		 qty = values;
	}


    public   String getprice() {
		return prices;
	}
    public void setprice(String values) {
		prices = values;
	}
    
    public   String getfacking() {
		return facking;
	}
    public void setfacking(String values) {
		facking = values;
	}
    
    
    @Override
    public String toString() {
        return dataText;
    }
}
