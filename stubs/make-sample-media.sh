#!/bin/bash
# Makes sample media for the template server stand-in (stubhost.TemplateServer) when <folder> holds no videos yet:
# <count> (default 12, so the app has free rows 0-9 and premium rows 10+) distinct 3 s clips <folder>/Video/tempNN.mp4,
# each with its thumbnail <folder>/thumb/tempNN.jpg (a frame of the clip).
# usage: stubs/make-sample-media.sh <folder> [count]
set -e
dir=$1; count=${2:-12}
[ -n "$dir" ] || { echo "usage: $0 <folder> [count]" >&2; exit 2; }
mkdir -p "$dir/Video" "$dir/thumb"
ls "$dir"/Video/*.mp4 >/dev/null 2>&1 && exit 0
for i in $(seq 1 "$count"); do
  n=$(printf '%02d' "$i")
  # Alternate the two test patterns and turn the hue, so every clip looks different.
  src=testsrc; [ $((i % 2)) -eq 0 ] && src=testsrc2
  ffmpeg -v error -y -f lavfi -i "$src=size=320x240:rate=25" -f lavfi -i "sine=frequency=$((200 + 40 * i)):sample_rate=44100" \
    -t 3 -vf "hue=h=$((i * 360 / count))" -pix_fmt yuv420p -c:v libx264 -c:a aac -shortest "$dir/Video/temp$n.mp4"
  ffmpeg -v error -y -ss 1 -i "$dir/Video/temp$n.mp4" -frames:v 1 "$dir/thumb/temp$n.jpg"
done
