/**
 *
 *	Handles objects on the road which include player
 *	and enemy cars as well as crashed cars and oil
 *	slicks and start/finish line.
 */
public class road_obj {

	// Graphics info
	public int		type;				// PLAYER, CAR, WRECK, OIL, START/FINISH etc.
	public int 		track_section;		// Which section of track
	public int 		track_segment;		// Which segment within that section
	public int 		track_offset;		// Physical location within that segment
	public int		horz_offset;		// Horz location on screen
	public int		vert_offset;		// Location on screen
	public Sprite 	pSprite;			// Sprite for this object
	public boolean	bRendered;			// Has this object been drawn in this frame

	// Logic stuff
	public int 		cur_speed;			// Current speed
	public int 		speed;				// Required Speed
	public int 		damage;				// Amount of damage
	public int		target_x;			// Horz position to steer towards (AI cars)
	public int		distance;			// Distance traveled by this car
	public int		max_speed;			// attribute from car racer style
	public int		grip;				// attribute from car racer style
	public int		endurance;			// attribute from car racer style
	public int		aicounter = 0;

	public final void setAttributes(int max_speed, int endurance, int grip)
	{
		this.max_speed = max_speed;
		this.endurance = endurance;
		// Stored shifted left 7, so grip is the steering step in 1/256-pixel units per move; grip
		// 2 becomes 256, exactly one pixel per move.
		this.grip = (grip<<7);
	}

	public static final int[][] randCarPos =
	{
		{0}, {0}, {0},
		{-72,0,72,0,72,-72,72,-72,0,72,0,72,-72,0,72,-72},
		{-36,-108,36,-36,108,36,-108,108,-108,-36,36,-36,-36,36,108,-36}
	};

	public int seed = 0, pseed = 0;

	public static final int[]	randCarAi =
	{
		40,60,40,50,40,60,40,40,60,50,50,40,50,60,60,40
	};

	/**
	 *	road_obj constructor
	 * 	@type - Kind of object
	 * 	@pSprite - Pointer to the sprite of this object
	 * 	@section - Index into curr track so we can find segments
	 * 	@seg_offset - Where it is on the segment
	 * 	@lane - Horizontal position, also the initial steering target
	 */
	public road_obj(int type, Sprite pSprite, int section, int seg_offset, int lane)
	{
		track_section	= section;
		track_segment	= 0;
		track_offset	= seg_offset;
		horz_offset	= (lane<<8);
		speed		= 0;
		cur_speed	= speed;
		damage		= 0;
		target_x	= lane;	// location to head towards - PLAYER can ignore this
		this.type	= type;
		this.pSprite	= pSprite;
		distance	= 0;
	}

	/**
	 *	Move the car according to its speed
	 *	Ensures that it stays on the track within this section
	 *	Figures out which segment it is on at the moment
	 */
	public final void move()
	{
		// A negative section means the object is not on the track, so it is neither moved nor
		// steered.
		if (track_section<0) return;
		// cap speed at max_speed
		if (speed>max_speed) speed=max_speed;
		// current section
		byte lanes = Game.track_data[track_section+3];

		// simple physics model - steer towards target_x
		if ((horz_offset>>8)>target_x)
		{
			horz_offset -= grip;
			if ((horz_offset>>8)<target_x) horz_offset = (target_x<<8);
		} else if ((horz_offset>>8)<target_x)
		{
			horz_offset += grip;
			if ((horz_offset>>8)>target_x) horz_offset = (target_x<<8);
		}

		// Half the road width minus half the sprite, in pixels; 3 lanes and a 40-pixel sprite give
		// 108-20 = 88.
		int border = ((72*lanes)>>1) - (pSprite.nWidth>>1);

		// keep on track
		if ((horz_offset>>8)<-border)
		{
			// go back to most extreme left position
			horz_offset = -(border<<8);
			target_x = (horz_offset>>8);
		} else
			if ((horz_offset>>8)>border)
			{
				// go back to most extreme right position
				horz_offset = border<<8;
				target_x = (horz_offset>>8);
			}

		// move it along this segment according to speed
		track_offset += (cur_speed>>8);

		// Each segment is 64 units long. Because cur_speed is capped at 16383, cur_speed>>8 is at
		// most 63, so one step never crosses more than one segment.
		if (track_offset>=64)
		{
			distance++;
			track_segment++;
			if (track_segment>=Game.track_data[track_section+2])
			{
				// go to next section
				track_section=Game.track_data[track_section+10] * 11;
				track_segment=0;
			}
			track_offset -= 64;
		}

		// Type 0 and wrecked objects (damage 64 or more) never pick new lanes.
		if (type!=0 && damage<64)
		{
			aicounter--;
			if (aicounter<=0)
			{
				aicounter = randCarAi[seed++];
				// Both counters wrap at 16, the length of the tables they index.
				seed &= 0x0f;
				// Rows for 0 to 2 lanes hold a single entry, so the index wraps at the row's length.
				try {
					target_x = randCarPos[lanes][pseed++ % randCarPos[lanes].length];
					System.out.println(" Choose lane: "+lanes+"("+target_x+")");
					pseed &= 0x0f;
				} catch (Exception e) {}
			}

		}
		if (cur_speed>16383)
		{
			cur_speed=16383;
		}
		// changes cur_speed towards the target speed (speed):
		// decelerates in larger steps than it accelerates
		if (cur_speed > speed) {
			cur_speed -= 256;
			if (cur_speed < speed) {
				cur_speed = speed;
			}
		} else if (cur_speed < speed) {
			cur_speed += 10;
		}
	}

	/**
	 *	A bump is where two sprites have collided.  All bumps
	 *  eventually give up their speed to the other sprite
	 *  and slow themselves down.
	 *	The actual checking for collision is done by the main
	 *  game loop.
	 *  @c_speed - speed of other car this car has hit.
	 */
	public final int bump(int c_speed)
	{
		if (damage>=64) return c_speed;

		// Get the difference between other vehicle and this vehicle
		int diff = (c_speed-cur_speed);
		if (diff<0) diff=-diff;
		// Make sure we crash back quite a bit
		diff = 1024+diff;
		// With c_speed 3000 and cur_speed 1000 the jolt is 1024+2000 = 3024, and the other car
		// gets 3000-3024, clamped to 0.
		if (diff>4096) diff=4096;
		// Deflect the car horizontally to a random lane position
		int lanes = Game.track_data[track_section+3];
		target_x = randCarPos[lanes][pseed++ % randCarPos[lanes].length];
		pseed &= 0x0f;
		// Crashing will add speed to this vehicle
		cur_speed += diff;
		if (cur_speed>16383) cur_speed=16383;
		// damage taken depends on endurance

		damage += 5-endurance;

		diff = (c_speed-diff);
		// Other vehicle will slow down according to crash size
		if (diff<0) diff=0;

		System.out.println("Bump: "+c_speed+", "+diff+","+cur_speed);
		return diff;
	}

	/**
	 *  Reset the position of the car and move it forward
	 *  by a number of segments
	 *  @dest - Index of the destination
	 *  @segment - Segment within dest
	 *  @cursor - Where in segment
	 *  @dist - Distance to move car by
	 */
	public final void reposition(int dest, int segment, int cursor, int dist)
	{
		track_offset   = cursor;
		track_segment = segment;
		track_section = dest;
		distance = 0;
		while (distance<dist) {
			track_segment++;
			distance++; // inc 1 segment
			if (track_segment>=Game.track_data[track_section+2]) {
				// go to next section
				track_section=Game.track_data[track_section+10]*11;
				track_segment=0;
			}
		}

		int lanes = Game.track_data[track_section+3];
		// pick a lane position different from the current one
		while (target_x==(horz_offset>>8)) {
			target_x = randCarPos[lanes][pseed++];
			pseed &= 0x0f;
		}
		horz_offset = (target_x<<8);

	}
}
