package eu.telridor.petjewels.system;

/**
 * Best results for one mission, keyed by nr. update never lowers score or rate, but the plain
 * setters can.
 */
public class MissionData {
    private int nr;
    private int score;
    private int rate;
    
    public MissionData(int nr, int score, int rate) {
	this.nr = nr;
	this.score = score;
	this.rate = rate;
    }
    
    /**
     * Keeps the higher score and the higher rate separately, so the result can mix values from two
     * runs. The nr of md is ignored.
     */
    public void update(MissionData md) {
	updateScore(md.getScore());
	updateRate(md.getRate());
    }
    /**
     * Sets new score if passed value is higher than current.
     * @param newScore New mission score to check
     */
    public void updateScore(int newScore) {
	if (newScore > score) {
	    setScore(newScore);
	}
    }
    /**
     * Sets new rate if passed value is higher than current.
     * @param newRate New mission rate to check
     */
    public void updateRate(int newRate) {
	if (newRate > rate) {
	    setRate(newRate);
	}
    }
    /**
     * @return the score
     */
    public int getScore() {
        return score;
    }
    /**
     * @param score the score to set
     */
    public void setScore(int score) {
        this.score = score;
    }
    /**
     * @return the rate
     */
    public int getRate() {
        return rate;
    }
    /**
     * @param rate the rate to set
     */
    public void setRate(int rate) {
        this.rate = rate;
    }
    /**
     * @return the nr
     */
    public int getNr() {
        return nr;
    }
    /**
     * @param nr the nr to set
     */
    public void setNr(int nr) {
        this.nr = nr;
    }

}
