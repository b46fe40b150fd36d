/**
 *
 *	A sprite drawn for an object on the road. Only its
 *	size is kept here; nothing is drawn.
 */
public class Sprite {

	public int		nWidth;				// Width in pixels

	/**
	 *	Sprite constructor
	 *	@nWidth - Width in pixels
	 */
	public Sprite(int nWidth)
	{
		this.nWidth = nWidth;
	}
}
