/**
 *
 *	The game: the track that ships with it and the main
 *	loop that races the cars round it, headless.
 */
public class Game {

	/**
	 *	The track, 11 bytes a section; bytes not named here are 0.
	 *	@2 - Number of segments in the section, each 64 units long
	 *	@3 - Number of lanes, 72 pixels each
	 *	@10 - Next section (its index is this times 11); the last
	 *	section names section 0, so the track is a circuit
	 */
	public static byte[] track_data =
	{
		0, 0, 8, 3, 0, 0, 0, 0, 0, 0, 1,
		0, 0, 12, 4, 0, 0, 0, 0, 0, 0, 2,
		0, 0, 6, 3, 0, 0, 0, 0, 0, 0, 0
	};

	/**
	 *	Race the player's car and three other cars for a fixed
	 *	number of frames, then print where each one ended up.
	 */
	public static void main(String[] args)
	{
		Sprite pSprite = new Sprite(40);
		road_obj[] cars = new road_obj[4];
		for (int i=0; i<4; i++)
		{
			// the player (type 0) starts at the back and is the fastest
			cars[i] = new road_obj(i==0 ? 0 : 1, pSprite, 0, 0, 72*(i%3-1));
			cars[i].setAttributes(i==0 ? 4000 : 3000, 2, 2);
			cars[i].speed = (i==0 ? 4000 : 2400+i*200);
			cars[i].seed = i;
			cars[i].reposition(0, 0, 0, i*2);
		}
		for (int frame=0; frame<1500; frame++)
		{
			for (road_obj car : cars) car.move();
			// Collision check: the car ahead takes the bump of a faster car behind it
			for (road_obj behind : cars)
				for (road_obj ahead : cars)
				{
					if (behind.track_section==ahead.track_section && behind.track_segment==ahead.track_segment
						&& behind.track_offset<ahead.track_offset && behind.cur_speed>ahead.cur_speed
						&& Math.abs((behind.horz_offset>>8)-(ahead.horz_offset>>8))<pSprite.nWidth)
					{
						behind.cur_speed = ahead.bump(behind.cur_speed);
					}
				}
		}
		for (road_obj car : cars)
		{
			System.out.println("Car type "+car.type+": section "+car.track_section+", segment "+car.track_segment
				+", distance "+car.distance+", damage "+car.damage);
		}
	}
}
