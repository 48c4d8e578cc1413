// Stand-in for the audioplayers plugin's PlayerWrapper (the platform player behind a WrappedPlayer):
// only what this project calls.
package xyz.luan.audioplayers.player;

public interface PlayerWrapper {
  void start();

  void pause();
}
